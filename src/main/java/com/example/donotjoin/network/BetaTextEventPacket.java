/*
 * One boolean makes the trip: encode writes active and decode reads it back, so any added field
 * must be written and read in the same order. On arrival the value is queued with enqueueWork and,
 * on the client only, assigned to ClientEffects.betaText.
 */
package com.example.donotjoin.network;

import com.example.donotjoin.client.ClientEffects;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

// Sets the beta version text on or off.
public class BetaTextEventPacket {
    private final boolean active;
    public BetaTextEventPacket(boolean active) { this.active = active; }
    public static void encode(BetaTextEventPacket pkt, FriendlyByteBuf buf) { buf.writeBoolean(pkt.active); }
    public static BetaTextEventPacket decode(FriendlyByteBuf buf) { return new BetaTextEventPacket(buf.readBoolean()); }
    public static void handle(BetaTextEventPacket pkt, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientEffects.betaText = pkt.active));
        ctx.get().setPacketHandled(true);
    }
}
