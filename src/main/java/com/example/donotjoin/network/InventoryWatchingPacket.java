/*
 * One-int packet whose handler passes the tick count to InventoryWatchingOverlay.show on the
 * client.
 */
package com.example.donotjoin.network;

import com.example.donotjoin.client.InventoryWatchingOverlay;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class InventoryWatchingPacket {
    private final int ticks;
    public InventoryWatchingPacket(int ticks) { this.ticks = ticks; }

    public static void encode(InventoryWatchingPacket msg, FriendlyByteBuf buf) { buf.writeInt(msg.ticks); }
    public static InventoryWatchingPacket decode(FriendlyByteBuf buf) { return new InventoryWatchingPacket(buf.readInt()); }

    public static void handle(InventoryWatchingPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            // Runs on the main thread through enqueueWork and only on the client distribution; the
            // packet is marked handled right after queuing.
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> InventoryWatchingOverlay.show(msg.ticks));
        });
        ctx.get().setPacketHandled(true);
    }
}
