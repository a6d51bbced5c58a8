/*
 * An empty packet that fills the client screen with a translucent white colour for a short count.
 */
package com.example.donotjoin.network;

import com.example.donotjoin.client.FullScreenOverlay;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

// A three-tick white flash each time the Unknown teleports towards its target.
public class UnknownTeleportPacket {
    public static void encode(UnknownTeleportPacket pkt, FriendlyByteBuf buf) {}
    public static UnknownTeleportPacket decode(FriendlyByteBuf buf) { return new UnknownTeleportPacket(); }
    public static void handle(UnknownTeleportPacket pkt, Supplier<NetworkEvent.Context> ctx) {
        // The colour is ARGB: alpha 0xAA over pure white, so the world stays faintly visible; 3 is
        // the count FullScreenOverlay.fill takes.
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> FullScreenOverlay.fill(0xAAFFFFFF, 3)));
        ctx.get().setPacketHandled(true);
    }
}
