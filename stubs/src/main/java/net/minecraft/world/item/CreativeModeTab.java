// Stand-in for Minecraft/Forge (not the real class).
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;

public class CreativeModeTab {
    private final DisplayItemsGenerator generator;

    private CreativeModeTab(DisplayItemsGenerator generator) { this.generator = generator; }

    public static Builder builder() { return new Builder(); }
    /** Host: the tab's items, in the order it lists them. */
    public List<Item> items() { List<Item> items = new ArrayList<>(); generator.m_257865_(null, items::add); return items; }

    public interface DisplayItemsGenerator { void m_257865_(ItemDisplayParameters parameters, Output output); }
    public interface Output { void m_246326_(Item item); }
    public static final class ItemDisplayParameters {}

    public static class Builder {
        private DisplayItemsGenerator generator;

        /**
         * Title and icon are discarded here; Minecraft's tab keeps and shows them.
         */
        public Builder m_257941_(Component title) { return this; }
        public Builder m_257737_(Supplier<ItemStack> icon) { return this; }
        public Builder m_257501_(DisplayItemsGenerator generator) { this.generator = generator; return this; }
        public CreativeModeTab m_257652_() { return new CreativeModeTab(generator); }
    }
}
