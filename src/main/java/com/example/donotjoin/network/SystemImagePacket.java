/*
 * An empty packet that, on the client, calls SystemImageOverlay.show with no arguments and leaves
 * the timing to the overlay.
 */
package com.example.donotjoin.network;

import com.example.donotjoin.client.SystemImageOverlay;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

// The System's picture over the chased player's screen, sent by the System's server tick.
public class SystemImagePacket {
    public static void encode(SystemImagePacket pkt, FriendlyByteBuf buf) {}
    /**
     * No fields, so encode writes zero bytes and decode consumes none; both sides must stay empty
     * together.
     */
    public static SystemImagePacket decode(FriendlyByteBuf buf) { return new SystemImagePacket(); }
    public static void handle(SystemImagePacket pkt, Supplier<NetworkEvent.Context> ctx) {
        // The work runs on the client main thread, and only on the client dist, before the packet
        // is marked handled.
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> SystemImageOverlay.show()));
        ctx.get().setPacketHandled(true);
    }
}
