// Stand-in for Minecraft/Forge (not the real class).
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class UseOnContext {
    private final Player player;
    private final BlockPos pos;
    private final Direction face;
    private final ItemStack stack;

    public UseOnContext(Player player, BlockPos clickedPos, Direction face, ItemStack stack) { this.player = player; this.pos = clickedPos; this.face = face; this.stack = stack; }

    public Player m_43723_() { return player; }
    /**
     * Goes through the player, so a null player throws; Minecraft keeps the level itself.
     */
    public Level m_43725_() { return player.m_9236_(); }
    public BlockPos m_8083_() { return pos; }
    public Direction m_43719_() { return face; }
    public ItemStack m_43722_() { return stack; }
    public Direction m_8125_() { return Direction.fromYaw(player.m_146908_()); }
}
