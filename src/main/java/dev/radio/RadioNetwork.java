/*
 * Defines the mod's network channel and its three messages. One message goes from client to
 * server: radio settings, which the server checks for rate, permissions, URL, reach and range
 * before applying them to a RadioEntity. Two messages go from server to client: the station list
 * and the remote-control screen data, both handed to callbacks in RadioClientHooks. Encoders and
 * decoders must write and read fields in the same order. Lengths are capped at 2048 for URLs and
 * at config-defined limits for station labels and error text.
 */
package dev.radio;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public final class RadioNetwork {
    /**
     * Client and server must both report exactly "10", because both version predicates use equals.
     */
    private static final String PROTOCOL = "10";
    private static final int MAX_ERROR_LENGTH = 512;
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(new ResourceLocation(RadioMod.ID, "main"), () -> PROTOCOL, v -> PROTOCOL.equals(v), v -> PROTOCOL.equals(v));
    public record Settings(BlockPos pos, String url, boolean playing, float volume, RadioLedColor ledColor) {}
    public record RemoteOpen(BlockPos pos, String url, boolean playing, float volume, int radius, boolean onTable, RadioLedColor ledColor) {}
    public record StationsSync(List<RadioStation> stations, String error) {
        /**
         * Null input becomes an empty list or an empty string, and the station list is copied into
         * an unmodifiable list. The encoder can therefore rely on non-null values.
         */
        public StationsSync {
            stations = List.copyOf(stations == null ? List.of() : stations);
            error = error == null ? "" : error;
        }
    }
    /**
     * One limiter is shared by all settings packets, so every player gets at most one accepted
     * update per 200 ms.
     */
    private static final RadioRateLimit<ServerPlayer> LIMIT = new RadioRateLimit<>();
    private RadioNetwork() {}
    public static boolean validUrl(String url) { return RadioUrlPolicy.valid(url); }

    public static void init() {
        CHANNEL.messageBuilder(Settings.class, 0, NetworkDirection.PLAY_TO_SERVER)
                .encoder((m, b) -> { b.m_130064_(m.pos()); b.m_130072_(m.url(), 2048); b.writeBoolean(m.playing()); b.writeFloat(m.volume()); b.m_130130_(m.ledColor().ordinal()); })
                .decoder(b -> new Settings(b.m_130135_(), b.m_130136_(2048), b.readBoolean(), b.readFloat(), RadioLedColor.byId(b.m_130242_()))).consumerMainThread((m, c) -> {
                    ServerPlayer player = c.get().getSender();
                    // Both missing senders and rate-limited senders are dropped without any
                    // message.
                    if (player == null || !LIMIT.accept(player, System.nanoTime())) return;
                    // A non-finite volume such as NaN is rejected here, before the clamp further
                    // down could turn it into 0 or 1.
                    if (player.m_5833_() || !player.m_36326_() || !Float.isFinite(m.volume()) || !validUrl(m.url())) {
                        player.m_5661_(Component.m_237115_("message.internetradio.settings_rejected"), true);
                        return;
                    }
                    ServerLevel level = player.m_284548_();
                    // Failing either of the two level checks on the position ends handling
                    // silently, without loading the block entity.
                    if (!level.m_46805_(m.pos()) || !level.m_7966_(player, m.pos())) return;
                    BlockEntity be = level.m_7702_(m.pos());
                    if (be instanceof RadioEntity r) {
                        // The distance is squared and measured to the block's center. An 8-block
                        // reach becomes the constant 64.
                        double distanceSq = player.m_20275_(m.pos().m_123341_() + 0.5, m.pos().m_123342_() + 0.5, m.pos().m_123343_() + 0.5);
                        boolean inBuildRange = distanceSq <= 64.0D;
                        // Holding the remote in either hand extends reach to the radio's listening
                        // radius. For example, with radius 65 and a player 30 blocks away, 900 ≤
                        // 4225 passes with a remote, while without one 900 > 64 fails.
                        boolean remoteControl = (player.m_21205_().m_150930_(RadioMod.REMOTE.get()) || player.m_21206_().m_150930_(RadioMod.REMOTE.get())) && distanceSq <= (double) r.listeningRadius() * r.listeningRadius();
                        if (!inBuildRange && !remoteControl) {
                            player.m_5661_(Component.m_237115_("message.internetradio.out_of_range"), true);
                            return;
                        }
                        // An empty URL always stores playing as false. The volume is clamped to
                        // [0, 1], so 1.7 becomes 1 and -0.2 becomes 0.
                        r.configure(m.url(), m.playing() && !m.url().isEmpty(), Math.max(0, Math.min(1, m.volume())), m.ledColor());
                    } }).add();
        CHANNEL.messageBuilder(StationsSync.class, 1, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(RadioNetwork::encodeStations).decoder(RadioNetwork::decodeStations)
                .consumerMainThread((m, c) -> RadioClientHooks.stations.accept(m)).add();
        CHANNEL.messageBuilder(RemoteOpen.class, 2, NetworkDirection.PLAY_TO_CLIENT)
                .encoder((m, b) -> { b.m_130064_(m.pos()); b.m_130072_(m.url(), 2048); b.writeBoolean(m.playing()); b.writeFloat(m.volume()); b.m_130130_(m.radius()); b.writeBoolean(m.onTable()); b.m_130130_(m.ledColor().ordinal()); })
                .decoder(b -> new RemoteOpen(b.m_130135_(), b.m_130136_(2048), b.readBoolean(), b.readFloat(), b.m_130242_(), b.readBoolean(), RadioLedColor.byId(b.m_130242_()))).consumerMainThread((m, c) -> RadioClientHooks.remoteOpen.accept(m)).add();
    }
    /**
     * Nothing is sent when either argument is null or r.m_58901_() is true. Otherwise the radio's
     * current fields are packed into one RemoteOpen.
     */
    public static void openRemote(ServerPlayer p, RadioEntity r) { if (p != null && r != null && !r.m_58901_()) CHANNEL.send(PacketDistributor.PLAYER.with(() -> p), new RemoteOpen(r.m_58899_(), r.url, r.playing, r.volume, r.listeningRadius(), r.isOnRadioTable(), r.ledColor)); }
    public static void sendStations(ServerPlayer p) {
        if (p == null) return;
        // Every call takes a fresh result from RadioStationsConfig.load() instead of a cached
        // list.
        RadioStationsConfig.Result snapshot = RadioStationsConfig.load();
        String error = trim(snapshot.error(), MAX_ERROR_LENGTH);
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> p), new StationsSync(snapshot.stations(), error));
    }

    private static void encodeStations(StationsSync message, FriendlyByteBuf buffer) {
        // An oversized list fails on the sending side. This keeps it symmetric with the decoder,
        // which rejects the same counts.
        if (message.stations().size() > RadioStationsConfig.MAX_STATIONS) {
            throw new IllegalArgumentException("Too many radio stations");
        }
        // The layout is a count, then url, title and name for each station, then the error text.
        buffer.m_130130_(message.stations().size());
        for (RadioStation station : message.stations()) {
            buffer.m_130072_(station.url(), 2048);
            buffer.m_130072_(station.title(), RadioStationsConfig.MAX_LABEL_LENGTH);
            buffer.m_130072_(station.name(), RadioStationsConfig.MAX_LABEL_LENGTH);
        }
        buffer.m_130072_(trim(message.error(), MAX_ERROR_LENGTH), MAX_ERROR_LENGTH);
    }

    private static StationsSync decodeStations(FriendlyByteBuf buffer) {
        int stationCount = buffer.m_130242_();
        // The count is checked before the list is allocated. A corrupt or negative count therefore
        // throws instead of reserving a huge list.
        if (stationCount < 0 || stationCount > RadioStationsConfig.MAX_STATIONS) {
            throw new IllegalArgumentException("Invalid radio station count: " + stationCount);
        }
        List<RadioStation> stations = new ArrayList<>(stationCount);
        for (int index = 0; index < stationCount; index++) {
            String url = buffer.m_130136_(2048);
            String title = buffer.m_130136_(RadioStationsConfig.MAX_LABEL_LENGTH);
            String stationName = buffer.m_130136_(RadioStationsConfig.MAX_LABEL_LENGTH);
            stations.add(new RadioStation(url, title, stationName));
        }
        return new StationsSync(stations, buffer.m_130136_(MAX_ERROR_LENGTH));
    }

    private static String trim(String value, int maximumLength) {
        if (value == null) return "";
        // A 600-character error with a limit of 512 keeps the first 509 characters and appends
        // "...", for 512 in total. Math.max keeps the substring end from going negative when the
        // limit is below 3.
        return value.length() <= maximumLength ? value : value.substring(0, Math.max(0, maximumLength - 3)) + "...";
    }
}
