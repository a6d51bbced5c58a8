/*
 * Carries one duration in ticks from the server. On a physical client, it hands that duration to
 * MoonBlinkOverlay.show on the main thread.
 */
package com.example.donotjoin.network;

import com.example.donotjoin.client.MoonBlinkOverlay;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class MoonBlinkPacket {
    private final int ticks;
    public MoonBlinkPacket(int ticks) { this.ticks = ticks; }
    /**
     * Written as a fixed four-byte int and read back by readInt, so any int value, negative ones
     * included, round-trips unchanged.
     */
    public static void encode(MoonBlinkPacket pkt, FriendlyByteBuf buf) { buf.writeInt(pkt.ticks); }
    public static MoonBlinkPacket decode(FriendlyByteBuf buf) { return new MoonBlinkPacket(buf.readInt()); }
    public static void handle(MoonBlinkPacket pkt, Supplier<NetworkEvent.Context> ctx) {
        // enqueueWork moves the call off the network thread. The nested supplier keeps
        // MoonBlinkOverlay from being touched unless the client dist is running.
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> MoonBlinkOverlay.show(pkt.ticks)));
        ctx.get().setPacketHandled(true);
    }
}
