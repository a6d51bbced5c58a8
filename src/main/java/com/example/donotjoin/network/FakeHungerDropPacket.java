/*
 * Carries a duration in ticks from server to client and hands it to FakeHungerDropOverlay.show
 * there; on the wire the packet is a single int.
 */
package com.example.donotjoin.network;

import com.example.donotjoin.client.FakeHungerDropOverlay;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Sent from server to client to trigger the fake hunger drop effect.
 */
public class FakeHungerDropPacket {
    private final int durationTicks;

    public FakeHungerDropPacket(int durationTicks) {
        this.durationTicks = durationTicks;
    }

    public static void encode(FakeHungerDropPacket pkt, FriendlyByteBuf buf) {
        buf.writeInt(pkt.durationTicks);
    }

    public static FakeHungerDropPacket decode(FriendlyByteBuf buf) {
        return new FakeHungerDropPacket(buf.readInt());
    }

    public static void handle(FakeHungerDropPacket pkt, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            // Queued to the client main thread. DistExecutor's double lambda means
            // FakeHungerDropOverlay is only referenced, and so only loaded, on the physical
            // client.
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> FakeHungerDropOverlay.show(pkt.durationTicks));
        });
        ctx.get().setPacketHandled(true);
    }
}
