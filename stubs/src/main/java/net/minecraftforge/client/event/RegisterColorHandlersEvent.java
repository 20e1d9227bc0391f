// Stand-in for Minecraft/Forge (not the real class).
package net.minecraftforge.client.event;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.color.block.BlockColor;

public class RegisterColorHandlersEvent {
    public static class Block extends RegisterColorHandlersEvent {
        public final Map<net.minecraft.world.level.block.Block, BlockColor> colors = new HashMap<>();

        /**
         * Only records it; Forge registers it with block colors.
         */
        public void register(BlockColor color, net.minecraft.world.level.block.Block... blocks) { for (var block : blocks) colors.put(block, color); }
    }
}
