/*
 * A signal with no payload: encode writes nothing and decode builds a fresh instance. handle
 * queues the work with enqueueWork, and DistExecutor runs it only on the client. There
 * FullScreenOverlay.show gets the aberration_overlay key for 40 ticks, and the packet is then
 * marked handled.
 */
package com.example.donotjoin.network;

import com.example.donotjoin.client.FullScreenOverlay;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

// The Aberration's picture over the screen for two seconds.
public class AberrationOverlayPacket {
    public static void encode(AberrationOverlayPacket pkt, FriendlyByteBuf buf) {}
    public static AberrationOverlayPacket decode(FriendlyByteBuf buf) { return new AberrationOverlayPacket(); }
    public static void handle(AberrationOverlayPacket pkt, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> FullScreenOverlay.show("aberration_overlay", 40)));
        ctx.get().setPacketHandled(true);
    }
}
