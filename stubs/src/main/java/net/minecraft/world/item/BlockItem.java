// Stand-in for Minecraft/Forge (not the real class).
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Properties properties) { super(properties); this.block = block; }

    /** Places the block where the context points, as its getStateForPlacement and canSurvive allow. */
    @Override public InteractionResult m_6225_(UseOnContext use) {
        BlockPlaceContext context = new BlockPlaceContext(use);
        Level level = context.m_43725_();
        BlockPos pos = context.m_8083_();
        BlockState state = level.m_8055_(pos).m_60629_(context) ? block.m_5573_(context) : null;
        // Unlike Minecraft, entities in the spot do not block placing, and no sound or game event
        // follows.
        if (state == null || !state.m_60734_().m_7898_(state, level, pos)) return InteractionResult.FAIL;
        level.m_7731_(pos, state, 11);
        Player player = context.m_43723_();
        block.m_6402_(level, pos, state, player, context.m_43722_());
        if (player == null || !player.m_150110_().f_35937_) context.m_43722_().m_41774_(1);
        return InteractionResult.m_19078_(level.f_46443_);
    }
}
