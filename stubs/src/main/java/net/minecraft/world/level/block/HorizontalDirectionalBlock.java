// Stand-in for Minecraft/Forge (not the real class).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

public abstract class HorizontalDirectionalBlock {
    public static final DirectionProperty f_54117_ = BlockStateProperties.f_61374_;
}
