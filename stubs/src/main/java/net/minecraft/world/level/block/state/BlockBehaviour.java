// Stand-in for Minecraft/Forge (not the real class).
package net.minecraft.world.level.block.state;

import java.util.function.ToIntFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour {
    public final Properties properties;

    protected BlockBehaviour(Properties properties) { this.properties = properties; }

    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean moving) {}
    /**
     * Empty here; Minecraft's default removes a changed block's block entity, which this stub's
     * Level does itself.
     */
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moving) {}
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighbor, LevelAccessor level, BlockPos pos, BlockPos neighborPos) { return state; }
    public void m_6861_(BlockState state, Level level, BlockPos pos, Block neighbor, BlockPos neighborPos, boolean moving) {}
    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {}
    /**
     * Always a full cube; Minecraft's default gives the block's shape, or empty for blocks without
     * collision.
     */
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return Shapes.m_83144_(); }
    public boolean m_6104_(BlockState state, BlockState adjacent, Direction side) { return false; }
    public BlockState m_6843_(BlockState state, Rotation rotation) { return state; }
    public BlockState m_6943_(BlockState state, Mirror mirror) { return state; }
    public RenderShape m_7514_(BlockState state) { return RenderShape.MODEL; }
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) { return true; }
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) { return InteractionResult.PASS; }

    public static class Properties {
        public ToIntFunction<BlockState> light = state -> 0;

        public static Properties m_284310_() { return new Properties(); }
        /**
         * Strength, sound, push reaction and no-occlusion are ignored; only light is kept.
         */
        public Properties m_60978_(float strength) { return this; }
        public Properties m_60918_(SoundType sound) { return this; }
        public Properties m_60953_(ToIntFunction<BlockState> light) { this.light = light; return this; }
        public Properties m_278166_(PushReaction reaction) { return this; }
        public Properties m_60955_() { return this; }
    }
}
