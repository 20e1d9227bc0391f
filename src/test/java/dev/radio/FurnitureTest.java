/*
 * Tests the radio table, chair and painting in the shared HostTest world, checking the server
 * level through at() and the client level through mc.f_91073_. Each test places pieces with
 * place() or hold() and useOn(), advances both sides with StartJRadio.tick, then breaks pieces
 * with player.destroy to see what goes with them. The table's LIT and COLOR properties follow the
 * radios standing on its sections, so the radios are placed after the table.
 */
package dev.radio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.radio.client.RadioPaintingRenderer;
import example.StartJRadio;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class FurnitureTest extends HostTest {
    private final BlockPos pos = new BlockPos(0, 0, 2);

    private boolean isAir(BlockPos p) { return at(p).m_60713_(Blocks.f_50016_); }

    @Test
    void tableSectionsJoinLightUpAndBreakTogether() {
        BlockPos center = pos.m_121945_(Direction.EAST), right = pos.m_5484_(Direction.EAST, 2);
        // The radio set at right.m_5484_(EAST, 3) fills a cell that a table started two cells past
        // right would need, so that placement returns FAIL.
        level.m_7731_(right.m_5484_(Direction.EAST, 3), RadioMod.RADIO.get().m_49966_(), 3);
        assertEquals(InteractionResult.FAIL, place(RadioMod.RADIO_TABLE_ITEM.get(), right.m_5484_(Direction.EAST, 2)), "no room for three sections");
        place(RadioMod.RADIO_TABLE_ITEM.get(), pos);
        // Only the middle section carries CENTER and only the section at right carries RIGHT, so a
        // placed trio reads false, true, false.
        assertEquals(List.of(false, true, false), List.of(at(pos).m_61143_(RadioTableBlock.CENTER), at(center).m_61143_(RadioTableBlock.CENTER), at(right).m_61143_(RadioTableBlock.CENTER)));
        assertTrue(at(right).m_61143_(RadioTableBlock.RIGHT));
        assertTrue(at(pos).m_60734_().m_6104_(at(pos), at(center), Direction.EAST));
        assertFalse(at(pos).m_60734_().m_6104_(at(pos), at(center), Direction.WEST));

        // The radio on pos is off with PURPLE and the one on right plays with GREEN; after two
        // ticks all three sections read LIT, GREEN and 11 from m_60791_, so one playing radio
        // lights the whole table.
        placeRadio(pos.m_7494_()).configure("", false, 0.5F, RadioLedColor.PURPLE);
        placeRadio(right.m_7494_()).configure("http://radio.example/a.mp3", true, 0.5F, RadioLedColor.GREEN);
        StartJRadio.tick(2);
        for (BlockPos section : List.of(pos, center, right)) {
            BlockState state = mc.f_91073_.m_8055_(section);
            assertEquals(List.of(true, RadioLedColor.GREEN, 11), List.of(state.m_61143_(RadioTableBlock.LIT), state.m_61143_(RadioTableBlock.COLOR), state.m_60791_()));
        }
        // The table's colour handler gives GREEN's rgb even for the center section, which holds no
        // radio.
        assertEquals(RadioLedColor.GREEN.rgb(), StartJRadio.colors.colors.get(RadioMod.RADIO_TABLE.get()).m_92566_(at(center), level, center, 0));

        // With only the PURPLE radio left, and it off, the table goes unlit with value 0 and takes
        // that radio's colour.
        player.destroy(right.m_7494_());
        StartJRadio.tick(2);
        assertEquals(List.of(false, RadioLedColor.PURPLE, 0), List.of(at(pos).m_61143_(RadioTableBlock.LIT), at(pos).m_61143_(RadioTableBlock.COLOR), at(pos).m_60791_()));

        player.destroy(center);
        assertTrue(isAir(pos) && isAir(right) && mc.f_91073_.m_8055_(pos).m_60713_(Blocks.f_50016_));

        // Setting states directly with flag 18 builds a two-section pair, with RIGHT on center,
        // like the older pair the message names; destroying its left half must remove center too.
        BlockState legacyLeft = RadioMod.RADIO_TABLE.get().m_49966_();
        level.m_7731_(pos, legacyLeft, 18);
        level.m_7731_(center, legacyLeft.m_61124_(RadioTableBlock.RIGHT, true), 18);
        player.destroy(pos);
        assertTrue(isAir(center), "an older two-section pair breaks together");
    }

    @Test
    void chairSeatsOnePlayerFacingItsWay() {
        // The chair faces NORTH and seats the empty-handed player at yaw 180; a second player
        // using the taken chair gets the occupied message instead of a seat.
        place(RadioMod.RADIO_CHAIR_ITEM.get(), pos);
        Direction facing = at(pos).m_61143_(RadioChairBlock.FACING);
        assertEquals(Direction.NORTH, facing);
        hold(null);
        player.useOn(pos, Direction.UP);
        RadioSeatEntity seat = (RadioSeatEntity) player.vehicle();
        assertEquals(180F, player.m_146908_());
        ServerPlayer other = new ServerPlayer(level);
        other.useOn(pos, Direction.UP);
        assertEquals("This chair is occupied", other.message.getString());

        // After m_6038_ the player stands at (0.5, 0, 1.5) on the chair's front side, and one tick
        // later the seat entity is gone.
        player.m_6038_();
        assertEquals(new Vec3(0.5, 0, 1.5), player.m_20182_(), "stands up on the chair's front side");
        StartJRadio.tick(1);
        assertTrue(seat.isRemoved());

        player.useOn(pos, Direction.UP);
        RadioSeatEntity second = (RadioSeatEntity) player.vehicle();
        // Breaking an occupied chair removes its seat and leaves the player not riding.
        player.destroy(pos);
        assertTrue(second.isRemoved());
        assertFalse(player.m_20159_());

        Block chair = RadioMod.RADIO_CHAIR.get();
        // Box 1 of an EAST-facing chair is the backrest: x 1.5/16 to 4/16, y 9/16 to 24/16 and z
        // 2.5/16 to 13.5/16, so it reaches half a block above the chair's own cell.
        AABB back = chair.m_5940_(chair.m_49966_().m_61124_(RadioChairBlock.FACING, Direction.EAST), level, pos, null).boxes().get(1);
        assertEquals(new AABB(1.5 / 16, 9 / 16.0, 2.5 / 16, 4 / 16.0, 24 / 16.0, 13.5 / 16), back);
    }

    @Test
    void paintingHangsOnWallsAndDropsItsItem() {
        Block wall = new Block(BlockBehaviour.Properties.m_284310_());
        for (int x = -2; x <= 1; x++) for (int y = 0; y <= 3; y++) level.m_7731_(new BlockPos(x, y, 5), wall.m_49966_(), 3);
        BlockPos clicked = new BlockPos(0, 1, 5);
        hold(RadioMod.RADIO_PAINTING_ITEM.get());
        // The top face is refused; the NORTH face hangs the painting and uses up the single held
        // item.
        assertEquals(InteractionResult.FAIL, player.useOn(clicked, Direction.UP));
        assertEquals(InteractionResult.CONSUME, player.useOn(clicked, Direction.NORTH));
        assertEquals(0, player.m_21205_().m_41613_());
        RadioPaintingEntity painting = level.m_45976_(RadioPaintingEntity.class, new AABB(clicked).m_82377_(1, 1, 1)).get(0);
        assertEquals(Direction.NORTH, painting.m_6350_());
        assertSame(RadioMod.RADIO_PAINTING_ITEM.get(), painting.m_142340_().m_41720_());

        List<RenderType> types = new ArrayList<>();
        int[] vertices = {0};
        RadioPaintingRenderer renderer = new RadioPaintingRenderer(new EntityRendererProvider.Context());
        // The buffer lambda records each RenderType asked for and counts each call on the consumer
        // it returns; the test expects 4 * 4 * 24 = 384 calls under exactly one type.
        renderer.m_7392_(painting, 180F, 0F, new PoseStack(), type -> { types.add(type); return () -> vertices[0]++; }, 0xF000F0);
        assertEquals(4 * 4 * 24, vertices[0]);
        assertEquals(List.of(RenderType.m_110446_(renderer.m_5478_(painting))), types);

        // With f_35937_ set, the case the message calls creative, breaking leaves no item; the
        // flag is cleared before the loop.
        player.m_150110_().f_35937_ = true;
        painting.hurt(player);
        assertTrue(level.m_45976_(ItemEntity.class, new AABB(clicked).m_82377_(2, 2, 2)).isEmpty(), "no drop in creative");
        player.m_150110_().f_35937_ = false;
        // Each pass breaks a fresh painting, first with GameRules.f_46137_ off, then on; the first
        // pass leaves no item, so the second pass's list holds only its own drop.
        for (boolean drops : new boolean[]{false, true}) {
            level.m_46469_().set(GameRules.f_46137_, drops);
            RadioPaintingEntity next = new RadioPaintingEntity(level, clicked.m_121945_(Direction.NORTH), Direction.NORTH, painting.m_28554_());
            level.m_7967_(next);
            next.hurt(player);
            List<ItemEntity> dropped = level.m_45976_(ItemEntity.class, new AABB(clicked).m_82377_(2, 2, 2));
            assertEquals(drops ? List.of(RadioMod.RADIO_PAINTING_ITEM.get()) : List.of(), dropped.stream().map(e -> e.stack.m_41720_()).toList());
        }
    }
}
