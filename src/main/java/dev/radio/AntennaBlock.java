/*
 * Defines a block that keeps a fixed bonus value and can only stand on a RadioBlock. m_7898_
 * checks that the block below is a RadioBlock. m_5573_ uses that check to offer either the default
 * state or null. m_7417_ swaps the block for the Blocks.f_50016_ default state when an update
 * comes from below and the check fails. RadioEntity reads bonus() from the block above a radio to
 * set its listening radius.
 */
package dev.radio;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class AntennaBlock extends Block {
    private final int bonus;

    public AntennaBlock(BlockBehaviour.Properties props, int bonus) {
        super(props.m_60955_());
        this.bonus = bonus;
    }

    public int bonus() {
        return bonus;
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Only 15 and 25 have their own mast tops (6.0 and 7.2); any other bonus, including 0,
        // gets the tallest, 8.4.
        double height = bonus == 15 ? 6.0 : bonus == 25 ? 7.2 : 8.4;
        // A centred base 3 units square and 1 tall, joined with a 1.5-unit-wide mast that starts
        // at 0.9 so it overlaps the base.
        return Shapes.m_83110_(
                Block.m_49796_(6.5, 0, 6.5, 9.5, 1, 9.5),
                Block.m_49796_(7.25, 0.9, 7.25, 8.75, height, 8.75));
    }

    @Override
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        return level.m_8055_(pos.m_7495_()).m_60734_() instanceof RadioBlock;
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // A null result offers no state, so the antenna can only be placed when a radio is already
        // underneath.
        return m_7898_(m_49966_(), context.m_43725_(), context.m_8083_()) ? m_49966_() : null;
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighbor,
            LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        // Only updates from the DOWN side are checked, so changes to the side or top neighbours
        // never remove the antenna.
        return direction == Direction.DOWN && !m_7898_(state, level, pos)
                ? Blocks.f_50016_.m_49966_() : super.m_7417_(state, direction, neighbor, level, pos, neighborPos);
    }
}
