/*
 * Defines a Painting subclass for the mod's own radio painting entity. The second constructor
 * places it at a position, with a variant and a facing. The break hook and the pick result both
 * return the radio painting item instead of a vanilla one.
 */
package dev.radio;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.decoration.Painting;
import net.minecraft.world.entity.decoration.PaintingVariant;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;

public final class RadioPaintingEntity extends Painting {
    public RadioPaintingEntity(EntityType<? extends Painting> t, Level l) { super(t, l); }
    public RadioPaintingEntity(Level l, BlockPos p, Direction d, Holder<PaintingVariant> v) { this(RadioMod.RADIO_PAINTING_ENTITY.get(), l); this.f_31698_ = p; this.m_28464_(v); this.m_6022_(d); }
    /**
     * Does nothing at all while the game rule GameRules.f_46137_ is off. Otherwise it plays the
     * sound, and drops one radio painting item unless the breaker is a player whose ability flag
     * f_35937_ is set.
     */
    @Override public void m_5553_(@Nullable Entity breaker) {
        if (!this.m_9236_().m_46469_().m_46207_(GameRules.f_46137_)) return;
        this.m_5496_(SoundEvents.f_12175_, 1, 1);
        if (breaker instanceof Player p && p.m_150110_().f_35937_) return;
        this.m_5552_(new ItemStack(RadioMod.RADIO_PAINTING_ITEM.get()), 0);
    }
    @Override public ItemStack m_142340_() { return new ItemStack(RadioMod.RADIO_PAINTING_ITEM.get()); }
}
