/*
 * Sends a tick count to the client, where ScreenTiltHandler.show receives it on the main game
 * thread.
 */
package com.example.donotjoin.network;

import com.example.donotjoin.client.ScreenTiltHandler;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class ScreenTiltPacket {
    private final int ticks;

    public ScreenTiltPacket(int ticks) {
        this.ticks = ticks;
    }

    public static void encode(ScreenTiltPacket pkt, FriendlyByteBuf buf) {
        // Written as a fixed four-byte int, so any value written here is read back unchanged by
        // readInt in decode.
        buf.writeInt(pkt.ticks);
    }

    public static ScreenTiltPacket decode(FriendlyByteBuf buf) {
        return new ScreenTiltPacket(buf.readInt());
    }

    public static void handle(ScreenTiltPacket pkt, Supplier<NetworkEvent.Context> ctx) {
        // The double lambda delays any reference to ScreenTiltHandler until unsafeRunWhenOn has
        // confirmed the client dist.
        ctx.get().enqueueWork(() ->
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ScreenTiltHandler.show(pkt.ticks))
        );
        ctx.get().setPacketHandled(true);
    }
}
