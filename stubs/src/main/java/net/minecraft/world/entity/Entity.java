// Stand-in for Minecraft/Forge (not the real class).
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private final Level level;
    private double x, y, z;
    private float yRot;
    private boolean removed;
    private Entity vehicle;
    private final List<Entity> passengers = new ArrayList<>();
    public boolean f_19794_;
    public float f_19789_;

    public Entity(EntityType<?> type, Level level) { this.level = level; }

    protected void m_8097_() {}
    protected void m_7378_(CompoundTag tag) {}
    protected void m_7380_(CompoundTag tag) {}
    public Packet<ClientGamePacketListener> m_5654_() { return null; }
    /**
     * Does nothing here, whereas the game's entity tick runs its base per-tick updates.
     */
    public void m_8119_() {}
    public Level m_9236_() { return level; }
    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    public int m_146903_() { return Mth.m_14107_(x); }
    public int m_146907_() { return Mth.m_14107_(z); }
    public Vec3 m_20182_() { return new Vec3(x, y, z); }
    public void m_6034_(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public float m_146908_() { return yRot; }
    public void m_146922_(float yRot) { this.yRot = yRot; }
    public Direction m_6350_() { return Direction.fromYaw(yRot); }
    public void m_20256_(Vec3 motion) {}
    public double m_20275_(double x, double y, double z) { return (this.x - x) * (this.x - x) + (this.y - y) * (this.y - y) + (this.z - z) * (this.z - z); }
    public double m_20238_(Vec3 v) { return m_20275_(v.x(), v.y(), v.z()); }
    public void m_146870_() { m_20153_(); m_6038_(); removed = true; }
    public boolean isRemoved() { return removed; }
    public void m_5496_(SoundEvent sound, float volume, float pitch) {}
    public void m_5552_(ItemStack stack, float offsetY) { level.m_7967_(new ItemEntity(level, x, y + offsetY, z, stack)); }
    public ItemStack m_142340_() { return null; }
    public boolean m_142391_() { return true; }

    public boolean m_20159_() { return vehicle != null; }
    public Entity vehicle() { return vehicle; }
    public boolean m_20160_() { return !passengers.isEmpty(); }
    public List<Entity> m_20197_() { return List.copyOf(passengers); }
    public boolean m_20363_(Entity passenger) { return passenger.vehicle == this; }
    public void m_20153_() { m_20197_().forEach(Entity::m_6038_); }
    /**
     * The force flag is ignored, and only a self or removed vehicle is refused, whereas the game
     * also asks both entities whether the ride is allowed.
     */
    public boolean m_7998_(Entity vehicle, boolean force) {
        if (vehicle == this || vehicle.removed) return false;
        m_6038_();
        this.vehicle = vehicle;
        vehicle.passengers.add(this);
        return true;
    }
    public void m_6038_() {
        Entity old = vehicle;
        if (old == null) return;
        vehicle = null;
        old.passengers.remove(this);
        if (this instanceof LivingEntity living) { Vec3 exit = old.m_7688_(living); m_6034_(exit.x(), exit.y(), exit.z()); }
    }
    /**
     * The exit point is one block above the vehicle's y here, whereas the game uses the top of the
     * vehicle's bounding box.
     */
    public Vec3 m_7688_(LivingEntity passenger) { return new Vec3(x, y + 1, z); }
    /**
     * The rider is put exactly at the vehicle's coordinates, with none of the game's riding height
     * offsets.
     */
    protected void m_19956_(Entity passenger, MoveFunction move) { move.accept(passenger, x, y, z); }
    /** Host: a rider is moved with its vehicle each tick. */
    public void rideTick() { if (vehicle != null) vehicle.m_19956_(this, Entity::m_6034_); }

    public interface MoveFunction { void accept(Entity entity, double x, double y, double z); }
}
