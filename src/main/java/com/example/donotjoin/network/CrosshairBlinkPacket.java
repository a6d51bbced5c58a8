/*
 * Carries a tick count from server to client, where it is passed to CrosshairBlinkOverlay.show.
 */
package com.example.donotjoin.network;

import com.example.donotjoin.client.CrosshairBlinkOverlay;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Sent from server to client to trigger the crosshair blink effect.
 */
public class CrosshairBlinkPacket {
    private final int ticks;

    public CrosshairBlinkPacket(int ticks) {
        this.ticks = ticks;
    }

    /**
     * encode and decode write and read exactly one int, so both sides must keep that layout.
     */
    public static void encode(CrosshairBlinkPacket pkt, FriendlyByteBuf buf) {
        buf.writeInt(pkt.ticks);
    }

    public static CrosshairBlinkPacket decode(FriendlyByteBuf buf) {
        return new CrosshairBlinkPacket(buf.readInt());
    }

    public static void handle(CrosshairBlinkPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            // The nested supplier keeps CrosshairBlinkOverlay from loading on a dedicated server;
            // enqueueWork runs the call on the client main thread.
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> CrosshairBlinkOverlay.show(msg.ticks));
        });
        ctx.get().setPacketHandled(true);
    }
}
