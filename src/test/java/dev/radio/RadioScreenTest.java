/*
 * Drives RadioScreen by pressing its buttons by label, typing into its URL box and reading the
 * text it draws, then checks the radio entity that the screen's messages change. Sends to the
 * server are spaced with waitRateLimit so a second message is not dropped by the 200 ms limit.
 */
package dev.radio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.radio.client.RadioScreen;

import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

import org.junit.jupiter.api.Test;

class RadioScreenTest extends HostTest {
    private final BlockPos pos = new BlockPos(0, 0, 2);

    @Test
    void presetsPagesAndPowerButton() throws Exception {
        RadioEntity radio = placeRadio(pos);
        player.useOn(pos, Direction.UP);
        // The preset list has two pages; "<" is inactive on page 1 and ">" on page 2.
        assertTrue(render(0, 0).containsAll(java.util.List.of("1 / 2", "Radio is off", "Radius: 50 blocks")));
        assertFalse(((Button) widget("<")).f_93623_);
        press(">");
        assertTrue(render(0, 0).contains("2 / 2"));
        assertFalse(((Button) widget(">")).f_93623_);
        press("J-Pop Sakura");
        EditBox url = urlBox();
        assertEquals("https://quincy.torontocast.com:2070/stream.mp3", url.m_94155_());
        mc.screen.m_86600_();
        assertTrue(render(0, 0).contains("▶ J-Pop Sakura"));
        // A radio not standing on a table shows no "■" LED colour button.
        assertNull(widget("■"));

        ((AbstractSliderButton) widget("50%")).setValue(0.3);
        press("Turn on");
        assertTrue(radio.playing);
        assertEquals("https://quincy.torontocast.com:2070/stream.mp3", radio.url);
        assertEquals(0.3F, radio.volume, 1e-6);
        waitRateLimit();
        press("Turn off");
        assertFalse(radio.playing);

        // An ftp URL is refused on the client: Turn on shows the address hint and Save keeps the
        // screen open; an empty URL leaves Turn on in place and the radio off.
        url.m_94144_("ftp://files.example/song.mp3");
        press("Turn on");
        assertTrue(render(0, 0).contains("Enter a public HTTP/HTTPS MP3 stream address"));
        press("Save");
        assertTrue(mc.screen instanceof RadioScreen, "Save refuses a bad URL");
        url.m_94144_("");
        press("Turn on");
        assertTrue(widget("Turn on") != null);
        assertFalse(radio.playing);
    }

    @Test
    void ledColourButtonOnlyOnTableAndSave() throws Exception {
        place(RadioMod.RADIO_TABLE_ITEM.get(), pos);
        RadioEntity radio = placeRadio(pos.m_7494_());
        player.useOn(pos.m_7494_(), Direction.UP);
        assertTrue(render(0, 0).contains("Radius: 50 blocks"));
        // One press moves the colour from Red to Orange; Save closes the screen and syncs Orange
        // to both levels without turning the radio on.
        press("■ LED colour: Red");
        assertTrue(render(0, 0).contains("■ LED colour: Orange"));
        press("Save");
        assertNull(mc.screen);
        assertEquals(RadioLedColor.ORANGE, radio.ledColor);
        assertEquals(RadioLedColor.ORANGE, clientRadio(pos.m_7494_()).ledColor);
        assertFalse(radio.playing);
    }
}
