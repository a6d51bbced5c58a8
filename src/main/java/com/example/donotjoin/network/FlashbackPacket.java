/*
 * ticks travels as one int, written by encode and read by decode. handle queues a call to
 * FlashbackOverlay.show that runs only on the client and passes the value unchanged, including the
 * 0 that ends it. Nothing here checks for negative counts.
 */
package com.example.donotjoin.network;

import com.example.donotjoin.client.FlashbackOverlay;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

// Starts the flashback for the given ticks; 0 ends it.
public class FlashbackPacket {
    private final int ticks;
    public FlashbackPacket(int ticks) { this.ticks = ticks; }
    public static void encode(FlashbackPacket pkt, FriendlyByteBuf buf) { buf.writeInt(pkt.ticks); }
    public static FlashbackPacket decode(FriendlyByteBuf buf) { return new FlashbackPacket(buf.readInt()); }
    public static void handle(FlashbackPacket pkt, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> FlashbackOverlay.show(pkt.ticks)));
        ctx.get().setPacketHandled(true);
    }
}
