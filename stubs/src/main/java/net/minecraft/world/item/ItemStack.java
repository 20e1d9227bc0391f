// Stand-in for Minecraft/Forge (not the real class).
package net.minecraft.world.item;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack(null);
    private final Item item;
    private int count;

    public ItemStack(Item item) { this.item = item; this.count = item == null ? 0 : 1; }

    /**
     * Empty stacks give null, not air.
     */
    public Item m_41720_() { return item; }
    public boolean m_150930_(Item other) { return item == other && !m_41619_(); }
    public void m_41774_(int amount) { count -= amount; }
    public int m_41613_() { return count; }
    public boolean m_41619_() { return item == null || count <= 0; }
}
