/*
 * When f_46443_ is false and the user is a ServerPlayer, the item looks up the nearest radio in
 * range. If there is one, it sends the station list and then has RadioNetwork open the remote for
 * that radio; otherwise it sends the player the no_radio_in_range message.
 */
package dev.radio;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public final class RadioRemoteItem extends Item {
    public RadioRemoteItem(Properties p) { super(p); }
    @Override public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        if (!level.f_46443_ && player instanceof ServerPlayer sp) {
            RadioEntity radio = RadioTracker.nearestInRange(sp);
            if (radio != null) {
                RadioNetwork.sendStations(sp);
                RadioNetwork.openRemote(sp, radio);
            } else {
                player.m_5661_(Component.m_237115_("message.internetradio.no_radio_in_range"), true);
            }
        }
        // The held stack is returned unchanged on every path, whether or not a radio was found.
        return InteractionResultHolder.m_19092_(player.m_21120_(hand), level.f_46443_);
    }
}
