package dev.radio;

import example.StartJRadio;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/** The shared boot: the mod started once through the stand-in host, then a fresh world and login per test. */
abstract class HostTest {
    /**
     * Each test gets its own game directory, so config files written by one test never reach
     * another.
     */
    @TempDir Path gameDir;
    final Minecraft mc = Minecraft.m_91087_();
    ServerLevel level;
    ServerPlayer player;

    @BeforeEach
    void login() {
        // This is set before boot so the config path resolves inside the temporary directory.
        System.setProperty("fml.gameDir", gameDir.toString());
        StartJRadio.boot();
        StartJRadio.login();
        level = StartJRadio.server;
        player = StartJRadio.player;
    }

    /**
     * Stopping after each test means the next login starts with a fresh world.
     */
    @AfterEach
    void stop() { StartJRadio.stop(); }

    /**
     * null means an empty main hand.
     */
    void hold(Item item) { player.m_21008_(InteractionHand.MAIN_HAND, item == null ? ItemStack.f_41583_ : new ItemStack(item)); }

    /** The player places item at pos, which is air. */
    InteractionResult place(Item item, BlockPos pos) {
        hold(item);
        // The result is returned so callers can check for FAIL when there is no room.
        return player.useOn(pos, Direction.UP);
    }

    BlockState at(BlockPos pos) { return level.m_8055_(pos); }

    RadioEntity radio(BlockPos pos) { return (RadioEntity) level.m_7702_(pos); }

    /**
     * This reads the client world's copy, to check what was synced.
     */
    RadioEntity clientRadio(BlockPos pos) { return (RadioEntity) mc.f_91073_.m_7702_(pos); }

    RadioEntity placeRadio(BlockPos pos) {
        place(RadioMod.RADIO_ITEM.get(), pos);
        return radio(pos);
    }

    void writeStations(String json) throws Exception {
        Files.createDirectories(RadioStationsConfig.path().getParent());
        Files.writeString(RadioStationsConfig.path(), json);
    }

    /**
     * The title is always the name plus " FM". Nothing is escaped, so name and url must not
     * contain quotes.
     */
    static String station(String name, String url) { return "{\"name\": \"" + name + "\", \"title\": \"" + name + " FM\", \"url\": \"" + url + "\"}"; }

    /** The radio screen's widget whose text starts with the given text. */
    <T extends AbstractWidget> T widget(String text) {
        @SuppressWarnings("unchecked")
        T found = (T) mc.screen.widgets.stream().filter(w -> w.m_6035_().getString().startsWith(text)).findFirst().orElse(null);
        return found;
    }

    /** The open screen's URL box. */
    EditBox urlBox() { return (EditBox) mc.screen.widgets.stream().filter(w -> w instanceof EditBox).findFirst().orElseThrow(); }

    /**
     * This throws if no widget matches or the match is not a Button.
     */
    void press(String text) { ((Button) widget(text)).press(); }

    /** The text the open screen draws with the mouse at x, y. */
    List<String> render(int mouseX, int mouseY) {
        GuiGraphics graphics = new GuiGraphics();
        // Draws one frame at partial tick 0 into a graphics object that records the text.
        mc.screen.m_88315_(graphics, mouseX, mouseY, 0F);
        return graphics.texts;
    }

    /**
     * This is null when no message was sent.
     */
    String message() { return player.message == null ? null : player.message.getString(); }

    /** Settings messages from one player are accepted at most every 200 ms. */
    static void waitRateLimit() throws InterruptedException { Thread.sleep(210); }
}
