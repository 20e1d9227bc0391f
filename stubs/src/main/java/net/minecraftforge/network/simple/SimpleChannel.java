// Stand-in for Minecraft/Forge (not the real class).
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/** One process: a message is encoded, decoded and handed to its consumer on the other side. */
public class SimpleChannel {
    public final Map<Class<?>, MessageBuilder<?>> messages = new HashMap<>();

    /**
     * The id is ignored; messages are matched by class alone.
     */
    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id, NetworkDirection direction) { return new MessageBuilder<>(type, direction); }

    public void sendToServer(Object message) { deliver(message, NetworkDirection.PLAY_TO_SERVER, Minecraft.m_91087_().serverPlayer); }
    public void send(PacketDistributor.PacketTarget target, Object message) {
        // Only the stub's one server player receives; other targets are dropped.
        if (target.player() == Minecraft.m_91087_().serverPlayer) deliver(message, NetworkDirection.PLAY_TO_CLIENT, null);
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, NetworkDirection direction, ServerPlayer sender) {
        MessageBuilder<M> type = (MessageBuilder<M>) messages.get(message.getClass());
        if (type == null || type.direction != direction) throw new IllegalStateException("No " + direction + " message " + message.getClass());
        FriendlyByteBuf buffer = new FriendlyByteBuf();
        type.encoder.accept(message, buffer);
        NetworkEvent.Context context = new NetworkEvent.Context(sender);
        // Runs the consumer at once on this thread, where Forge queues it on the main thread.
        type.consumer.accept(type.decoder.apply(buffer), () -> context);
    }

    public class MessageBuilder<M> {
        private final Class<M> type;
        private final NetworkDirection direction;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> consumer;

        private MessageBuilder(Class<M> type, NetworkDirection direction) { this.type = type; this.direction = direction; }
        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) { this.encoder = encoder; return this; }
        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) { this.decoder = decoder; return this; }
        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) { this.consumer = consumer; return this; }
        public void add() { messages.put(type, this); }
    }
}
