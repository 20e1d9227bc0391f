/*
 * Client-side settings panel for one radio block. It shows a paged list of preset stations, a
 * stream address box, a play toggle, a volume slider, an LED colour picker when the radio sits on
 * a table, and a status line. Starting values come from the radio entity or the constructor.
 * Changes leave the screen only as RadioNetwork.Settings messages sent to the server when toggling
 * or saving. Presets are read from RadioStations and re-read whenever its revision counter differs
 * from the one last seen; markers and labels are recomputed from current field state.
 */
package dev.radio.client;

import dev.radio.RadioEntity;
import dev.radio.RadioLedColor;
import dev.radio.RadioNetwork;
import dev.radio.RadioRange;
import dev.radio.RadioStation;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;

public class RadioScreen extends Screen {
    /**
     * Station buttons per page; the paging buttons, updateStationButtons and selectStation all
     * compute indexes as stationPage * STATIONS_PER_PAGE + slot.
     */
    private static final int STATIONS_PER_PAGE = 3;
    private static final int PANEL_WIDTH = 430;
    private static final int PANEL_HEIGHT = 248;
    /**
     * Used when onTable is true; the extra 24 pixels match the 24-pixel shift of the bottom
     * buttons and status line below the LED row.
     */
    private static final int PANEL_HEIGHT_WITH_LED = 272;

    private final BlockPos radioPos;
    private final int radioRadius;
    /**
     * Address the radio had when the screen opened; turning off falls back to it when the typed
     * address fails validation.
     */
    private final String serverUrl;
    private final float serverVolume;
    private final boolean onTable;

    private EditBox url;
    private AbstractSliderButton volumeSlider;
    private Button actionButton;
    private Button previousStations;
    private Button nextStations;
    private Button infoButton;
    private Button ledColorButton;
    private final Button[] stationButtons = new Button[STATIONS_PER_PAGE];
    private boolean playing;
    private float volume;
    private RadioLedColor ledColor;
    /**
     * Translation key of the last local validation error, empty when none; statusText and
     * statusColor check it before anything else.
     */
    private String error = "";

    private List<RadioStation> stations = List.of();
    private int stationPage;
    /**
     * Revision of RadioStations last copied into stations; starts at -1 until the first refresh.
     */
    private int stationRevision = -1;
    private int panelX;
    private int panelY;
    private int panelWidth;
    private int panelHeight;

    public RadioScreen(RadioEntity radio) {
        // Copies the entity's position, address, playback flag, volume, listening radius, table
        // placement and LED colour into the main constructor.
        this(radio.m_58899_(), radio.url, radio.playing, radio.volume, radio.listeningRadius(), radio.isOnRadioTable(), radio.ledColor);
    }

    public RadioScreen(BlockPos radioPos, String url, boolean playing, float volume, int radioRadius, boolean onTable, RadioLedColor ledColor) {
        super(Component.m_237113_("J Radio"));
        this.radioPos = radioPos.m_7949_();
        this.serverUrl = url == null ? "" : url;
        this.playing = playing;
        // The isFinite check is needed because Math.min and Math.max would pass NaN through;
        // finite values are clamped, so 1.7 becomes 1.0 and -0.2 becomes 0.0, while NaN or
        // infinity becomes 0.5.
        this.serverVolume = Float.isFinite(volume) ? Math.max(0.0F, Math.min(1.0F, volume)) : 0.5F;
        this.volume = this.serverVolume;
        // The displayed radius is never below RadioRange.BASE.
        this.radioRadius = Math.max(RadioRange.BASE, radioRadius);
        this.onTable = onTable;
        this.ledColor = ledColor == null ? RadioLedColor.RED : ledColor;
    }

    protected void m_7856_() {
        // Width is f_96543_ minus 24, clamped to 300..430; for example 360 gives 336 and 800 gives
        // 430, while 250 still gives 300.
        panelWidth = Math.min(PANEL_WIDTH, Math.max(300, f_96543_ - 24));
        panelHeight = onTable ? PANEL_HEIGHT_WITH_LED : PANEL_HEIGHT;
        panelX = (f_96543_ - panelWidth) / 2;
        // Centred vertically, but never closer than 10 pixels to the top.
        panelY = Math.max(10, (f_96544_ - panelHeight) / 2);
        int innerX = panelX + 12;
        int innerWidth = panelWidth - 24;
        // If the layout is rebuilt while an edit box already exists, its typed text is carried
        // over instead of resetting to serverUrl.
        String previousUrl = url == null ? serverUrl : url.m_94155_();
        int stationGap = 6;
        // Three buttons share the inner width with two 6-pixel gaps; panelWidth 430 gives
        // innerWidth 406 and (406 - 12) / 3 = 131 pixels each.
        int stationWidth = (innerWidth - stationGap * 2) / STATIONS_PER_PAGE;

        for (int i = 0; i < STATIONS_PER_PAGE; i++) {
            // Per-iteration copy, since the lambda cannot capture the changing loop variable i.
            int slot = i;
            stationButtons[i] = m_142416_(Button.m_253074_(Component.m_237119_(), b -> selectStation(slot))
                .m_252987_(innerX + i * (stationWidth + stationGap), panelY + 42, stationWidth, 20)
                .m_253136_());
        }

        previousStations = m_142416_(Button.m_253074_(Component.m_237113_("<"), b -> {
                if (stationPage > 0) stationPage--;
                updateStationButtons();
            })
            .m_252987_(panelX + panelWidth - 98, panelY + 68, 20, 20)
            .m_253136_());
        nextStations = m_142416_(Button.m_253074_(Component.m_237113_(">"), b -> {
                // Advances only while a later page holds a station; with 7 stations, page 0 (3 <
                // 7) and page 1 (6 < 7) advance, page 2 (9) does not.
                if ((stationPage + 1) * STATIONS_PER_PAGE < stations.size()) stationPage++;
                updateStationButtons();
            })
            .m_252987_(panelX + panelWidth - 34, panelY + 68, 20, 20)
            .m_253136_());
        // Clicking does nothing; the render method shows configTooltip while the pointer is over
        // this button.
        infoButton = m_142416_(Button.m_253074_(Component.m_237113_("i"), b -> {})
            .m_252987_(panelX + panelWidth - 34, panelY + 108, 20, 20)
            .m_253136_());

        url = new EditBox(f_96547_, innerX, panelY + 108, innerWidth - 28, 20, Component.m_237115_("screen.internetradio.url"));
        // Raises the text limit to 2048 characters so long stream addresses fit.
        url.m_94199_(2048);
        url.m_94144_(previousUrl);
        m_142416_(url);

        actionButton = m_142416_(Button.m_253074_(actionLabel(), b -> toggleRadio())
            .m_252987_(innerX, panelY + 138, innerWidth, 20)
            .m_253136_());

        // Starts at the current volume; one override relabels the slider with the rounded
        // percentage, the other copies the slider value into the screen's volume field, which is
        // only sent on toggle or save.
        volumeSlider = m_142416_(new AbstractSliderButton(innerX + 108, panelY + 170, innerWidth - 108, 20, Component.m_237119_(), volume) {
            {
                // Sets the percentage label at construction, replacing the empty message passed to
                // the super constructor.
                m_5695_();
            }

            protected void m_5695_() {
                // A value of 0.456 gives 45.6, rounded to "46%".
                m_93666_(Component.m_237113_(Math.round(f_93577_ * 100.0) + "%"));
            }

            protected void m_5697_() {
                RadioScreen.this.volume = (float)f_93577_;
            }
        });

        if (onTable) {
            ledColorButton = m_142416_(Button.m_253074_(ledColorLabel(), b -> {
                    // The colour cycles locally; it reaches the server only with the next toggle
                    // or save.
                    ledColor = ledColor.next();
                    b.m_93666_(ledColorLabel());
                })
                .m_252987_(innerX, panelY + 196, innerWidth, 20)
                .m_253136_());
        }

        int bottomGap = 6;
        int bottomWidth = (innerWidth - bottomGap) / 2;
        // The bottom row sits 24 pixels lower when the LED row is present.
        int bottomY = panelY + (onTable ? 226 : 202);
        m_142416_(Button.m_253074_(Component.m_237115_("screen.internetradio.save"), b -> saveAndClose())
            .m_252987_(innerX, bottomY, bottomWidth, 20)
            .m_253136_());
        m_142416_(Button.m_253074_(Component.m_237115_("screen.internetradio.close"), b -> m_7379_())
            .m_252987_(innerX + bottomWidth + bottomGap, bottomY, innerWidth - bottomWidth - bottomGap, 20)
            .m_253136_());

        // Must run after the paging buttons exist, because updateStationButtons returns early
        // while they are null.
        refreshStations();
        refreshActionButton();
        m_264313_(url);
    }

    private void refreshStations() {
        stations = RadioStations.presets();
        stationRevision = RadioStations.revision();
        // Clamps the page after the list shrinks; pageCount is at least 1, so with page 2 and 4
        // stations left the page becomes 1, never below 0.
        if (stationPage >= pageCount()) stationPage = pageCount() - 1;
        updateStationButtons();
    }

    private int pageCount() {
        // Ceiling division with a floor of 1, so 7 stations give (7 + 2) / 3 = 3 pages and an
        // empty list shows "1 / 1".
        return Math.max(1, (stations.size() + STATIONS_PER_PAGE - 1) / STATIONS_PER_PAGE);
    }

    private void updateStationButtons() {
        // The paging buttons are created after the station buttons, so once they exist the whole
        // row is built.
        if (previousStations == null || nextStations == null) return;
        String current = url == null ? serverUrl : url.m_94155_().trim();
        for (int slot = 0; slot < STATIONS_PER_PAGE; slot++) {
            int index = stationPage * STATIONS_PER_PAGE + slot;
            Button button = stationButtons[slot];
            boolean present = index < stations.size();
            // Slots past the end of the list are hidden and disabled; their labels are left
            // unchanged.
            button.f_93624_ = present;
            button.f_93623_ = present;
            if (present) {
                RadioStation station = stations.get(index);
                // Exact string comparison against the trimmed box text, so addresses differing in
                // case are not marked.
                boolean selected = station.url().equals(current);
                String prefix = selected ? "▶ " : "";
                button.m_93666_(Component.m_237113_(prefix + station.title()));
            }
        }
        previousStations.f_93623_ = stationPage > 0;
        nextStations.f_93623_ = (stationPage + 1) * STATIONS_PER_PAGE < stations.size();
    }

    private void updateStationSelection() {
        updateStationButtons();
    }

    private void selectStation(int slot) {
        int index = stationPage * STATIONS_PER_PAGE + slot;
        // Ignores a slot whose station no longer exists after the list shrank.
        if (index < 0 || index >= stations.size()) return;
        // Only fills the address box; nothing is sent until toggle or save.
        url.m_94144_(stations.get(index).url());
        error = "";
        updateStationSelection();
    }

    private void toggleRadio() {
        error = "";
        // Turning on needs an address that passes validForPlayback; otherwise error is set,
        // playing stays false and nothing is sent.
        if (!playing) {
            String value = url.m_94155_().trim();
            if (!validForPlayback(value)) return;
            playing = true;
            RadioNetwork.CHANNEL.sendToServer(new RadioNetwork.Settings(radioPos, value, true, volume, ledColor));
        } else {
            playing = false;
            String current = url.m_94155_().trim();
            // Turning off is never blocked: if the typed text fails validUrl, the server receives
            // serverUrl instead.
            String value = RadioNetwork.validUrl(current)
                ? current
                : serverUrl;
            RadioNetwork.CHANNEL.sendToServer(new RadioNetwork.Settings(radioPos, value, false, volume, ledColor));
        }
        refreshActionButton();
    }

    private boolean validForPlayback(String value) {
        // The isEmpty check rejects an empty address for playback even where validUrl accepts it.
        if (!RadioNetwork.validUrl(value) || value.isEmpty()) {
            error = "screen.internetradio.error.public_mp3";
            return false;
        }
        return true;
    }

    private void saveAndClose() {
        String value = url.m_94155_().trim();
        // Saving allows an empty address only while not playing; on failure the screen stays open
        // and shows the error.
        if (!RadioNetwork.validUrl(value) || (playing && value.isEmpty())) {
            error = "screen.internetradio.error.public_mp3";
            return;
        }
        // Sends the current address, playing flag, volume and LED colour, then closes the screen.
        RadioNetwork.CHANNEL.sendToServer(new RadioNetwork.Settings(radioPos, value, playing, volume, ledColor));
        m_7379_();
    }

    private Component actionLabel() {
        return Component.m_237115_(playing
            ? "screen.internetradio.action.turn_off"
            : "screen.internetradio.action.turn_on");
    }

    private void refreshActionButton() {
        if (actionButton != null) actionButton.m_93666_(actionLabel());
    }

    /**
     * Re-reads presets only when the RadioStations revision changed, but re-derives selection
     * markers and the action label on every call, so typing a preset's address marks it.
     */
    public void m_86600_() {
        if (url != null) url.m_94120_();
        if (stationRevision != RadioStations.revision()) refreshStations();
        updateStationSelection();
        refreshActionButton();
    }

    public boolean m_7043_() {
        return false;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Drawing order matters: background, panel, text, then widgets through super, and the
        // tooltip last so it lies on top.
        m_280273_(graphics);
        int innerX = panelX + 12;
        int innerWidth = panelWidth - 24;

        // Panel fill, followed by 1-pixel lines along the top, bottom, left and right edges.
        graphics.m_280509_(panelX, panelY, panelX + panelWidth, panelY + panelHeight, -804253680);
        graphics.m_280509_(panelX, panelY, panelX + panelWidth, panelY + 1, -9737365);
        graphics.m_280509_(panelX, panelY + panelHeight - 1, panelX + panelWidth, panelY + panelHeight, -14013910);
        graphics.m_280509_(panelX, panelY, panelX + 1, panelY + panelHeight, -9737365);
        graphics.m_280509_(panelX + panelWidth - 1, panelY, panelX + panelWidth, panelY + panelHeight, -14013910);

        graphics.m_280137_(f_96547_, "J Radio", panelX + panelWidth / 2, panelY + 10, -1);
        graphics.m_280653_(f_96547_, Component.m_237115_("screen.internetradio.subtitle"), panelX + panelWidth / 2, panelY + 22, -6250336);

        graphics.m_280614_(f_96547_, Component.m_237115_("screen.internetradio.stations"), innerX, panelY + 31, -1, false);
        // Pages are stored from 0 but shown from 1.
        String page = (stationPage + 1) + " / " + pageCount();
        graphics.m_280137_(f_96547_, page, panelX + panelWidth - 56, panelY + 74, -4342339);
        graphics.m_280614_(f_96547_, Component.m_237115_("screen.internetradio.stream"), innerX, panelY + 96, -4342339, false);
        graphics.m_280614_(f_96547_, Component.m_237110_("screen.internetradio.volume", Math.round(volume * 100.0F)), innerX, panelY + 176, -1, false);

        int statusY = panelY + (onTable ? 252 : 228);
        Component status = statusText();
        int statusColor = statusColor();
        // Status text is cut to innerWidth - 8 pixels before drawing.
        graphics.m_280056_(f_96547_, f_96547_.m_92834_(status.getString(), innerWidth - 8), innerX, statusY, statusColor, false);

        Component radius = Component.m_237110_("screen.internetradio.radius", radioRadius);
        int radiusWidth = f_96547_.m_92852_(radius);
        // Right-aligned on the status line by subtracting the text width from the inner right
        // edge.
        graphics.m_280614_(f_96547_, radius, innerX + innerWidth - radiusWidth, statusY, -6250336, false);

        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        if (infoButton != null && infoButton.m_5953_(mouseX, mouseY)) {
            graphics.m_280666_(f_96547_, configTooltip(), mouseX, mouseY);
        }
    }

    private Component ledColorLabel() {
        // A square glyph tinted with the LED colour's rgb value, followed by the translated colour
        // name.
        return Component.m_237113_("■ ")
            .m_130938_(style -> style.m_178520_(ledColor.rgb()))
            .m_7220_(Component.m_237110_("screen.internetradio.led_color", Component.m_237115_(ledColor.translationKey())));
    }

    private Component statusText() {
        // Priority order: local validation error, then station config error, then the off state,
        // then the client's playback status.
        String configError = RadioStations.error();
        if (!error.isEmpty()) return Component.m_237115_(error);
        if (!configError.isEmpty()) return Component.m_237115_("screen.internetradio.error.config");
        if (!playing) return Component.m_237115_("screen.internetradio.status.off");
        return RadioClient.statusComponent();
    }

    private int statusColor() {
        String configError = RadioStations.error();
        // Same priority as statusText, except that a client status error also turns the line red.
        if (!error.isEmpty() || !configError.isEmpty() || RadioClient.statusError()) return -43691;
        if (!playing) return -6250336;
        if (RadioClient.statusPlaying()) return -11141291;
        return -171;
    }

    private List<Component> configTooltip() {
        List<Component> lines = new ArrayList<>();
        lines.add(Component.m_237115_("screen.internetradio.tooltip.station_file").m_130940_(ChatFormatting.AQUA));
        lines.add(Component.m_237113_("config/jradio_stations.json").m_130940_(ChatFormatting.WHITE));
        lines.add(Component.m_237115_("screen.internetradio.tooltip.server_priority").m_130940_(ChatFormatting.GRAY));
        String configError = RadioStations.error();
        // When the config has an error, a blank line and the raw message are appended.
        if (!configError.isEmpty()) {
            lines.add(Component.m_237113_(""));
            lines.add(Component.m_237115_("screen.internetradio.tooltip.config_error").m_130940_(ChatFormatting.RED));
            lines.add(Component.m_237113_(configError).m_130940_(ChatFormatting.RED));
        }
        return lines;
    }
}
