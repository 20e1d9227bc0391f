/*
 * Checks the radio block: how placement sets FACING and DIAGONAL from the player's yaw, how
 * rotation, mirroring and shape follow those properties, how antennas on top raise
 * listeningRadius, and how RadioEntity settings survive a save and load. The screen check relies
 * on writeStations and useOn from HostTest, with the server's station error reaching the client.
 */
package dev.radio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.radio.client.RadioScreen;
import dev.radio.client.RadioStations;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.server.ServerStoppedEvent;

import org.junit.jupiter.api.Test;

class RadioBlockTest extends HostTest {
    private final BlockPos pos = new BlockPos(0, 0, 2);

    @Test
    void radioFacesThePlayerAndOpensItsScreen() throws Exception {
        // Yaw 45 sits halfway between two 90-degree steps, and the radio ends up FACING NORTH with
        // DIAGONAL set; the client level holds the same state.
        player.m_146922_(45F);
        placeRadio(pos);
        BlockState state = at(pos);
        assertEquals(Direction.NORTH, state.m_61143_(RadioBlock.FACING));
        assertTrue(state.m_61143_(RadioBlock.DIAGONAL));
        assertEquals(state, mc.f_91073_.m_8055_(pos));

        // The invalid "{}" file makes the server's stations arrive with a "Server: " error;
        // sneaking makes useOn PASS with no screen, standing makes it CONSUME and open
        // RadioScreen.
        writeStations("{}");
        player.sneaking = true;
        hold(null);
        assertEquals(InteractionResult.PASS, player.useOn(pos, Direction.UP));
        assertNull(mc.screen);
        player.sneaking = false;
        assertEquals(InteractionResult.CONSUME, player.useOn(pos, Direction.UP));
        assertTrue(mc.screen instanceof RadioScreen);
        assertTrue(RadioStations.error().startsWith("Server: "), "the server sent its stations");
    }

    @Test
    void facingTurnsMirrorsAndShapesTheRadio() {
        RadioBlock block = (RadioBlock) RadioMod.RADIO.get();
        BlockState south = block.m_49966_().m_61124_(RadioBlock.FACING, Direction.SOUTH);
        // SOUTH turned clockwise gives WEST and mirrored LEFT_RIGHT gives NORTH, whereas
        // FRONT_BACK on a diagonal SOUTH radio yields EAST with DIAGONAL kept.
        assertEquals(Direction.WEST, south.m_60717_(Rotation.CLOCKWISE_90).m_61143_(RadioBlock.FACING));
        assertEquals(Direction.NORTH, block.m_6943_(south, Mirror.LEFT_RIGHT).m_61143_(RadioBlock.FACING));
        BlockState southDiagonal = south.m_61124_(RadioBlock.DIAGONAL, true);
        BlockState mirrored = block.m_6943_(southDiagonal, Mirror.FRONT_BACK);
        assertEquals(Direction.EAST, mirrored.m_61143_(RadioBlock.FACING));
        assertTrue(mirrored.m_61143_(RadioBlock.DIAGONAL));
        // The SOUTH shape's first box starts at z 4/16, a turned radio gets a different shape, and
        // the diagonal shape's first box starts at x 0.25/16.
        VoxelShape southShape = block.m_5940_(south, level, pos, null);
        assertEquals(4 / 16.0, southShape.boxes().get(0).minZ());
        assertNotEquals(southShape, block.m_5940_(south.m_60717_(Rotation.CLOCKWISE_90), level, pos, null));
        assertEquals(0.25 / 16, block.m_5940_(southDiagonal, level, pos, null).boxes().get(0).minX());
    }

    @Test
    void antennasStandOnRadiosAndWidenTheirRange() {
        // An antenna placed at pos with no radio under it is refused.
        assertEquals(InteractionResult.FAIL, place(RadioMod.ANTENNA_GOLD_ITEM.get(), pos));
        RadioEntity radio = placeRadio(pos);
        assertEquals(50, radio.listeningRadius());
        // Copper, silver and gold raise the radius from 50 to 65, 75 and 100 on server and client,
        // and each antenna's box 1 tops out at 6.0, 7.2 and 8.4 sixteenths; each antenna is broken
        // before the next is placed.
        int[] radius = {65, 75, 100};
        double[] height = {6.0, 7.2, 8.4};
        var antennas = java.util.List.of(RadioMod.ANTENNA_COPPER_ITEM.get(), RadioMod.ANTENNA_SILVER_ITEM.get(), RadioMod.ANTENNA_GOLD_ITEM.get());
        for (int i = 0; i < 3; i++) {
            place(antennas.get(i), pos.m_7494_());
            assertEquals(radius[i], radio.listeningRadius());
            assertEquals(radius[i], clientRadio(pos).listeningRadius());
            BlockState antenna = at(pos.m_7494_());
            assertEquals(height[i] / 16, antenna.m_60734_().m_5940_(antenna, level, pos, null).boxes().get(1).maxY(), 1e-9);
            player.destroy(pos.m_7494_());
        }
        // Breaking the radio takes the copper antenna above it along, on both sides.
        place(RadioMod.ANTENNA_COPPER_ITEM.get(), pos.m_7494_());
        player.destroy(pos);
        assertSame(Blocks.f_50016_, at(pos.m_7494_()).m_60734_());
        assertSame(Blocks.f_50016_, mc.f_91073_.m_8055_(pos.m_7494_()).m_60734_());
    }

    @Test
    void radioSavesAndLoadsItsSettings() {
        RadioEntity radio = placeRadio(pos);
        radio.configure("https://radio.example/live.mp3", true, 0.25F, RadioLedColor.CYAN);
        CompoundTag saved = radio.m_187482_();
        RadioEntity loaded = placeRadio(pos.m_7494_().m_7494_());
        loaded.m_142466_(saved);
        assertEquals(java.util.List.of("https://radio.example/live.mp3", true, 0.25F, RadioLedColor.CYAN), java.util.List.of(loaded.url, loaded.playing, loaded.volume, loaded.ledColor));

        // Bad saved values are replaced on load: the non-HTTP url becomes empty, playing ends
        // false, volume 7 is cut to 1 and the unknown colour "pink" falls back to RED.
        CompoundTag bad = new CompoundTag();
        bad.m_128359_("Url", "javascript:alert(1)");
        bad.m_128379_("Playing", true);
        bad.m_128350_("Volume", 7F);
        bad.m_128359_("LedColor", "pink");
        loaded.m_142466_(bad);
        assertEquals(java.util.List.of("", false, 1F, RadioLedColor.RED), java.util.List.of(loaded.url, loaded.playing, loaded.volume, loaded.ledColor));

        // The tracker finds this radio as nearest, and a ServerStoppedEvent on the Forge bus
        // clears it so none is found.
        assertSame(radio, RadioTracker.nearestInRange(player));
        MinecraftForge.EVENT_BUS.post(new ServerStoppedEvent());
        assertNull(RadioTracker.nearestInRange(player));
    }
}
