// Stand-in for the host (Minecraft 1.20.1 / Forge 47), which cannot be had here: only what the mod calls.
package net.minecraftforge.network.simple;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/** Every message crosses as bytes: encoded on the sending side, decoded on the receiving one. */
public class SimpleChannel {
    private final ResourceLocation name;
    private final Map<Class<?>, MessageBuilder<?>> messages = new LinkedHashMap<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    public Map<Class<?>, MessageBuilder<?>> messages() {
        return messages;
    }

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id, NetworkDirection direction) {
        // The id and direction are ignored, and messages are found by class alone, while Forge
        // writes the id as the packet's discriminator.
        return new MessageBuilder<>(type);
    }

    /** From the client in this JVM to its player on the server. */
    public <M> void sendToServer(M message) {
        ServerPlayer sender = Minecraft.m_91087_().serverPlayer();
        // The server handler runs before this call returns, while Forge sends the packet and
        // handles it later on the server thread.
        handle(crossing(message), new NetworkEvent.Context(sender));
    }

    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        for (ServerPlayer player : target.players()) {
            Object received = crossing(message);
            if (player.hasClient) handle(received, new NetworkEvent.Context(null));
            else player.packets.add(received);
        }
    }

    @SuppressWarnings("unchecked")
    private <M> M crossing(M message) {
        MessageBuilder<M> builder = (MessageBuilder<M>) messages.get(message.getClass());
        if (builder == null) throw new IllegalStateException("Unregistered message on " + name + ": " + message.getClass());
        FriendlyByteBuf out = new FriendlyByteBuf();
        builder.encoder.accept(message, out);
        return builder.decoder.apply(new FriendlyByteBuf(out.array()));
    }

    @SuppressWarnings("unchecked")
    private <M> void handle(M message, NetworkEvent.Context context) {
        ((MessageBuilder<M>) messages.get(message.getClass())).consumer.accept(message, () -> context);
    }

    public class MessageBuilder<M> {
        private final Class<M> type;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> consumer;

        private MessageBuilder(Class<M> type) {
            this.type = type;
        }

        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) {
            this.decoder = decoder;
            return this;
        }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) {
            this.encoder = encoder;
            return this;
        }

        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) {
            this.consumer = consumer;
            return this;
        }

        public void add() {
            messages.put(type, this);
        }
    }
}
