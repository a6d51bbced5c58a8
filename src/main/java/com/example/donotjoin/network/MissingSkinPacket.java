/*
 * One boolean makes the trip: encode writes active and decode reads it back in the same order. A
 * task queued with enqueueWork runs only on the client and assigns the value straight to
 * ClientEffects.missingSkin, so true and false arrive as sent.
 */
package com.example.donotjoin.network;

import com.example.donotjoin.client.ClientEffects;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

// Sets the missing-texture player skins on or off.
public class MissingSkinPacket {
    private final boolean active;
    public MissingSkinPacket(boolean active) { this.active = active; }
    public static void encode(MissingSkinPacket pkt, FriendlyByteBuf buf) { buf.writeBoolean(pkt.active); }
    public static MissingSkinPacket decode(FriendlyByteBuf buf) { return new MissingSkinPacket(buf.readBoolean()); }
    public static void handle(MissingSkinPacket pkt, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientEffects.missingSkin = pkt.active));
        ctx.get().setPacketHandled(true);
    }
}
