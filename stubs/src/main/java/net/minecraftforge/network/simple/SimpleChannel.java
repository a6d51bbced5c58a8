// Stand-in for the host's SimpleChannel.
package net.minecraftforge.network.simple;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * A mod's message channel. A send writes the message's index byte and its encoder's bytes into a FriendlyByteBuf,
 * then the receiving side (same process) reads the index, decodes a new message and runs its handler with a Context.
 */
public class SimpleChannel {
    private final ResourceLocation name;
    private final String protocolVersion;
    private final boolean versionAccepted;
    private final Map<Integer, MessageHandler<?>> byIndex = new LinkedHashMap<>();
    private final Map<Class<?>, MessageHandler<?>> byType = new LinkedHashMap<>();

    /** Stand-in plumbing: made by NetworkRegistry.newSimpleChannel. */
    public SimpleChannel(ResourceLocation name, String protocolVersion, boolean versionAccepted) {
        this.name = name;
        this.protocolVersion = protocolVersion;
        this.versionAccepted = versionAccepted;
    }

    private record MessageHandler<M>(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                                     Function<FriendlyByteBuf, M> decoder,
                                     BiConsumer<M, Supplier<NetworkEvent.Context>> consumer,
                                     Optional<NetworkDirection> direction) {
    }

    private synchronized <M> void add(MessageHandler<M> handler) {
        if (handler.index() < 0 || handler.index() > 255) {
            throw new IllegalArgumentException("Message index " + handler.index() + " of " + handler.type() + " is out of 0..255");
        }
        if (byIndex.containsKey(handler.index())) {
            throw new IllegalStateException("Duplicate message index " + handler.index() + " on channel " + name + ": "
                    + handler.type().getName() + " and " + byIndex.get(handler.index()).type().getName());
        }
        if (byType.containsKey(handler.type())) {
            throw new IllegalStateException("Message type " + handler.type().getName() + " registered twice on channel " + name);
        }
        byIndex.put(handler.index(), handler);
        byType.put(handler.type(), handler);
    }

    public <M> void registerMessage(int index, Class<M> messageType, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder,
                                    BiConsumer<M, Supplier<NetworkEvent.Context>> messageConsumer) {
        add(new MessageHandler<>(index, messageType, encoder, decoder, messageConsumer, Optional.empty()));
    }

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id) {
        return new MessageBuilder<>(this, type, id, Optional.empty());
    }

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id, NetworkDirection direction) {
        return new MessageBuilder<>(this, type, id, Optional.of(direction));
    }

    /**
     * Sends from the server to the target (PLAYER: that player's client). Only the local player (the server's
     * first player) has a client in this process; a message to another player is recorded only.
     */
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        ServerPlayer local = localPlayer();
        boolean toLocalClient = local == null || target.player() == local;
        // Unlike Forge, where a message crosses the connection asynchronously, this delivers it in
        // the same call, so the receiving handler has run before send returns. With no server or
        // no players, local is null and the message is taken as going to the local client.
        deliver(message, target.getDirection(), null, "to " + target, toLocalClient);
    }

    /** Sends from the (one local) client to the server; the sender is the server's first player. */
    public <M> void sendToServer(M message) {
        deliver(message, NetworkDirection.PLAY_TO_SERVER, localPlayer(), "to server", true);
    }

    private static ServerPlayer localPlayer() {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server != null) {
            List<ServerPlayer> players = server.m_6846_().m_11314_();
            if (!players.isEmpty()) {
                return players.get(0);
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, NetworkDirection direction, ServerPlayer sender, String where, boolean received) {
        MessageHandler<M> handler;
        synchronized (this) {
            handler = (MessageHandler<M>) byType.get(message.getClass());
        }
        if (handler == null) {
            throw new IllegalArgumentException("Invalid message " + message.getClass().getName());
        }
        ByteBuf raw = Unpooled.buffer();
        raw.writeByte(handler.index());
        if (handler.encoder() != null) {
            handler.encoder().accept(message, new FriendlyByteBuf(raw));
        }
        standin.Recorder.record("packet", name + " " + message.getClass().getSimpleName() + " " + where);
        // Every send is recorded before this check, and a channel whose version was refused at
        // creation then drops each message here, whereas Forge compares protocol versions when a
        // peer connects.
        if (!versionAccepted) {
            System.err.println("[network] channel " + name + " refused: protocol version " + protocolVersion + " not accepted");
            return;
        }
        if (!received || (direction == NetworkDirection.PLAY_TO_CLIENT && FMLEnvironment.dist != Dist.CLIENT)) {
            return; // no client for it in this process
        }
        receive(raw, direction, sender);
    }

    @SuppressWarnings("unchecked")
    private void receive(ByteBuf raw, NetworkDirection direction, ServerPlayer sender) {
        int index = raw.readUnsignedByte();
        MessageHandler<Object> handler;
        synchronized (this) {
            handler = (MessageHandler<Object>) byIndex.get(index);
        }
        if (handler == null) {
            System.err.println("[network] channel " + name + ": received invalid discriminator byte " + index);
            return;
        }
        if (handler.direction().isPresent() && handler.direction().get() != direction) {
            System.err.println("[network] channel " + name + ": attempted to handle message " + handler.type().getSimpleName()
                    + " on the wrong side (" + direction + ", registered for " + handler.direction().get() + ")");
            return;
        }
        if (handler.decoder() == null) {
            return;
        }
        Object decoded = handler.decoder().apply(new FriendlyByteBuf(raw));
        NetworkEvent.Context context = new NetworkEvent.Context(direction, direction == NetworkDirection.PLAY_TO_SERVER ? sender : null);
        if (handler.consumer() != null) {
            handler.consumer().accept(decoded, () -> context);
        }
    }

    /** Builds one message registration: encoder, decoder, consumer, then add(). */
    public static class MessageBuilder<M> {
        private final SimpleChannel channel;
        private final Class<M> type;
        private final int id;
        private final Optional<NetworkDirection> direction;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> consumer;

        MessageBuilder(SimpleChannel channel, Class<M> type, int id, Optional<NetworkDirection> direction) {
            this.channel = channel;
            this.type = type;
            this.id = id;
            this.direction = direction;
        }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) {
            this.encoder = encoder;
            return this;
        }

        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) {
            this.decoder = decoder;
            return this;
        }

        /** The handler runs on the game thread and the message counts as handled afterwards. */
        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
            // Context.enqueueWork runs the work at once in this stub, so the handler has already
            // finished, on the sending thread, when setPacketHandled is called. Forge instead
            // queues it for the game thread.
            this.consumer = (msg, ctx) -> {
                ctx.get().enqueueWork(() -> handler.accept(msg, ctx));
                ctx.get().setPacketHandled(true);
            };
            return this;
        }

        public void add() {
            channel.add(new MessageHandler<>(id, type, encoder, decoder, consumer, direction));
        }
    }
}
