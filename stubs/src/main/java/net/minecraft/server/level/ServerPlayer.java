// Stand-in for Minecraft/Forge (not the real class).
package net.minecraft.server.level;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class ServerPlayer extends Player {
    public ServerPlayer(ServerLevel level) { super(level); }

    public ServerLevel m_284548_() { return (ServerLevel) m_9236_(); }

    /** Host: a right click on the block at pos (the client's use, then the server's, then the held item's). */
    public InteractionResult useOn(BlockPos pos, Direction face) {
        Minecraft mc = Minecraft.m_91087_();
        mc.f_91074_.follow(this);
        ItemStack stack = m_21205_();
        boolean skipBlock = m_6144_() && !stack.m_41619_();
        BlockState clientState = mc.f_91073_.m_8055_(pos);
        if (!skipBlock) clientState.m_60734_().m_6227_(clientState, mc.f_91073_, pos, mc.f_91074_, InteractionHand.MAIN_HAND, null);
        BlockState state = m_9236_().m_8055_(pos);
        InteractionResult result = skipBlock ? InteractionResult.PASS : state.m_60734_().m_6227_(state, m_9236_(), pos, this, InteractionHand.MAIN_HAND, null);
        if (result == InteractionResult.PASS && !stack.m_41619_()) result = stack.m_41720_().m_6225_(new UseOnContext(this, pos, face, stack));
        return result;
    }

    /** Host: a right click in the air with the held item. */
    public InteractionResultHolder<ItemStack> useItem() { return m_21205_().m_41720_().m_7203_(m_9236_(), this, InteractionHand.MAIN_HAND); }

    /** Host: the player breaks the block at pos. */
    public boolean destroy(BlockPos pos) {
        BlockState state = m_9236_().m_8055_(pos);
        state.m_60734_().m_5707_(m_9236_(), pos, state, this);
        return m_9236_().m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }
}
