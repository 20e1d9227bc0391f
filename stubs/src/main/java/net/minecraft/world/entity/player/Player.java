// Stand-in for Minecraft/Forge (not the real class).
package net.minecraft.world.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final Abilities abilities = new Abilities();
    public boolean sneaking, spectator;
    /** The last message shown to the player. */
    public Component message;

    protected Player(Level level) { super(null, level); }

    public Abilities m_150110_() { return abilities; }
    public boolean m_6144_() { return sneaking; }
    public boolean m_5833_() { return spectator; }
    public boolean m_36326_() { return abilities.mayBuild; }
    public boolean m_36204_(BlockPos pos, Direction face, ItemStack stack) { return abilities.mayBuild; }
    public void m_5661_(Component message, boolean actionBar) { this.message = message; }
    /** Host: the client's player takes the server player's place, look and keys. */
    public void follow(Player other) {
        m_6034_(other.m_20185_(), other.m_20186_(), other.m_20189_());
        m_146922_(other.m_146908_());
        sneaking = other.sneaking;
    }
}
