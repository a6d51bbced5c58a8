/*
 * The only field, ticks, goes over as an int through writeInt and comes back through readInt. It
 * then reaches ClientEffects.escape unchanged, through a queued task that runs only on the client.
 * Nothing here bounds the value, so zero or a negative count passes through as is.
 */
package com.example.donotjoin.network;

import com.example.donotjoin.client.ClientEffects;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

// Shows "ESCAPE" for the given ticks when the Unknown starts its chase.
public class EscapeTitlePacket {
    private final int ticks;
    public EscapeTitlePacket(int ticks) { this.ticks = ticks; }
    public static void encode(EscapeTitlePacket pkt, FriendlyByteBuf buf) { buf.writeInt(pkt.ticks); }
    public static EscapeTitlePacket decode(FriendlyByteBuf buf) { return new EscapeTitlePacket(buf.readInt()); }
    public static void handle(EscapeTitlePacket pkt, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientEffects.escape(pkt.ticks)));
        ctx.get().setPacketHandled(true);
    }
}
