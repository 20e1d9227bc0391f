// Stand-in for Minecraft/Forge (not the real class).
package net.minecraft.world.entity.decoration;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

public class Painting extends Entity {
    protected BlockPos f_31698_;
    private Holder<PaintingVariant> variant;

    public Painting(EntityType<? extends Painting> type, Level level) { super(type, level); }

    public void m_28464_(Holder<PaintingVariant> variant) { this.variant = variant; }
    public Holder<PaintingVariant> m_28554_() { return variant; }
    public void m_6022_(Direction facing) { m_146922_(facing.m_122435_()); m_6034_(f_31698_.x() + 0.5, f_31698_.y() + 0.5, f_31698_.z() + 0.5); }
    /** Survives while every block of the wall behind it is solid. */
    public boolean m_7088_() {
        Direction facing = m_6350_();
        int width = variant.m_203334_().m_218908_() / 16, height = variant.m_203334_().m_218909_() / 16;
        for (int i = 0; i < width; i++) {
            for (int j = 0; j < height; j++) {
                BlockPos wall = f_31698_.m_121945_(facing.m_122424_()).m_5484_(facing.m_122428_(), i - (width - 1) / 2).m_5484_(Direction.UP, j - (height - 1) / 2);
                // Only air fails here; the game also needs solid wall blocks, free space and no
                // overlapping hanging entity.
                if (m_9236_().m_8055_(wall).m_60713_(Blocks.f_50016_)) return false;
            }
        }
        return true;
    }
    public void m_7084_() {}
    public void m_5553_(Entity breaker) {}
    /** Host: the painting is hit by breaker (null: broken by the world). */
    public void hurt(Entity breaker) { if (!isRemoved()) { m_146870_(); m_5553_(breaker); } }
}
