// Stand-in for Minecraft/Forge (not the real class).
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** A dropped item. */
public class ItemEntity extends Entity {
    public final ItemStack stack;

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) { super(null, level); this.stack = stack; m_6034_(x, y, z); }
}
