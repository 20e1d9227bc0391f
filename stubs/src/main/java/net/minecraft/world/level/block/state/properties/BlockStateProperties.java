// Stand-in for Minecraft/Forge (not the real class).
package net.minecraft.world.level.block.state.properties;

public final class BlockStateProperties {
    public static final DirectionProperty f_61374_ = new DirectionProperty("facing");
}
