package com.example.donotjoin.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * Sent to the server by CloseEyesOverlay whenever the player closes or opens their eyes. The
 * sender's persistent EyesClosed holds it for the events and entities that read it.
 */
public class CloseEyesPacket {
    private final boolean closed;
    public CloseEyesPacket(boolean closed) { this.closed = closed; }
    public CloseEyesPacket(FriendlyByteBuf buf) { this.closed = buf.readBoolean(); }
    public void encode(FriendlyByteBuf buf) { buf.writeBoolean(this.closed); }
    public static void handle(CloseEyesPacket msg, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        // Undirected, so it may also reach a client, which has no sender.
        context.enqueueWork(() -> { if (context.getSender() != null) context.getSender().getPersistentData().m_128379_("EyesClosed", msg.closed); });
        context.setPacketHandled(true);
    }
}
