/*
 * Places a RadioPaintingEntity against the face of a clicked block, always using the mod's single
 * registered variant. The checks run in order: horizontal face, the player's permission for that
 * spot, then the entity's own placement check. Only the side where level.f_46443_ is false adds
 * the entity, fires the game event and takes one item from the stack.
 */
package dev.radio;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.decoration.PaintingVariant;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.GameEvent;

public final class RadioPaintingItem extends Item {
    /**
     * This key must name the variant RadioMod registers as "j_radio_portrait". Otherwise the
     * holder lookup below finds nothing.
     */
    private static final ResourceKey<PaintingVariant> VARIANT_KEY = ResourceKey.m_135785_(Registries.f_256836_, new ResourceLocation(RadioMod.ID, "j_radio_portrait"));
    public RadioPaintingItem(Properties p) { super(p); }
    @Override public InteractionResult m_6225_(UseOnContext c) {
        Direction d = c.m_43719_();
        // A face on the vertical axis means a top or bottom click. That fails, so paintings hang
        // only on side faces.
        if (d.m_122434_().m_122478_()) return InteractionResult.FAIL;
        // The painting occupies the block in front of the clicked face, not the clicked block
        // itself.
        BlockPos pos = c.m_8083_().m_121945_(d);
        Player p = c.m_43723_();
        ItemStack stack = c.m_43722_();
        if (p != null && !p.m_36204_(pos, d, stack)) return InteractionResult.FAIL;
        Level level = c.m_43725_();
        Holder<PaintingVariant> variant = BuiltInRegistries.f_257051_.m_246971_(VARIANT_KEY);
        RadioPaintingEntity e = new RadioPaintingEntity(level, pos, d, variant);
        // A failed placement check returns CONSUME without spawning anything or using up an item.
        if (!e.m_7088_()) return InteractionResult.CONSUME;
        if (!level.f_46443_) {
            // If the level refuses the entity, the result is FAIL and the stack is left unchanged.
            if (!level.m_7967_(e)) return InteractionResult.FAIL;
            e.m_7084_();
            level.m_220400_(p, GameEvent.f_157810_, e.m_20182_());
            stack.m_41774_(1);
        }
        // The level's side flag picks the result, so the client and the server each report their
        // own outcome.
        return InteractionResult.m_19078_(level.f_46443_);
    }
}
