/*
 * Checks that booting through StartJRadio registers the mod's blocks, items, creative tab
 * contents, block entity type and three network messages, writes the default station file, and
 * installs the client renderers and the table colour handler.
 */
package dev.radio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.radio.client.RadioStations;
import example.StartJRadio;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

class StartTest extends HostTest {
    @Test
    void modStartsThroughTheHost() throws Exception {
        // Lists are compared in order, so registration order is part of the check.
        assertEquals(List.of("radio", "radio_table", "radio_chair", "antenna_copper", "antenna_silver", "antenna_gold"),
                ForgeRegistries.BLOCKS.entries.keySet().stream().map(ResourceLocation::path).toList());
        List<Item> items = List.of(RadioMod.RADIO_ITEM.get(), RadioMod.REMOTE.get(), RadioMod.RADIO_TABLE_ITEM.get(), RadioMod.RADIO_CHAIR_ITEM.get(),
                RadioMod.RADIO_PAINTING_ITEM.get(), RadioMod.ANTENNA_COPPER_ITEM.get(), RadioMod.ANTENNA_SILVER_ITEM.get(), RadioMod.ANTENNA_GOLD_ITEM.get());
        assertEquals(items, List.copyOf(ForgeRegistries.ITEMS.entries.values()));
        assertEquals(items, RadioMod.TAB.get().items());
        assertEquals(RadioMod.RADIO_ENTITY.get(), ForgeRegistries.BLOCK_ENTITY_TYPES.entries.get(new ResourceLocation("internetradio:radio")));
        assertEquals(3, RadioNetwork.CHANNEL.messages.size());

        // the config file with its 6 defaults, sent to the client at login through the installed hooks
        assertEquals(6, RadioStationsConfig.load().stations().size());
        assertTrue(java.nio.file.Files.readString(RadioStationsConfig.path()).contains("\"jpop_sakura\""));
        assertEquals(6, RadioStations.presets().size());
        // Two entity renderers and a colour handler for the table are registered, and a placed
        // radio opens RadioScreen.
        assertEquals(2, StartJRadio.renderers.renderers.size());
        assertTrue(StartJRadio.colors.colors.containsKey(RadioMod.RADIO_TABLE.get()));
        placeRadio(new BlockPos(0, 0, 2));
        player.useOn(new BlockPos(0, 0, 2), net.minecraft.core.Direction.UP);
        assertTrue(mc.screen instanceof dev.radio.client.RadioScreen);
    }
}
