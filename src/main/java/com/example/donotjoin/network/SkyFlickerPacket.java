/*
 * Carries one tick count that a physical client passes to SkyFlickerOverlay.show on the main game
 * thread.
 */
package com.example.donotjoin.network;

import com.example.donotjoin.client.SkyFlickerOverlay;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class SkyFlickerPacket {
    private final int ticks;
    public SkyFlickerPacket(int ticks) { this.ticks = ticks; }
    /**
     * Four bytes each way through writeInt and readInt. The two must stay paired, or every later
     * read from the buffer shifts.
     */
    public static void encode(SkyFlickerPacket pkt, FriendlyByteBuf buf) { buf.writeInt(pkt.ticks); }
    public static SkyFlickerPacket decode(FriendlyByteBuf buf) { return new SkyFlickerPacket(buf.readInt()); }
    public static void handle(SkyFlickerPacket pkt, Supplier<NetworkEvent.Context> ctx) {
        // The work is queued onto the main thread and then runs only when on the client dist.
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> SkyFlickerOverlay.show(pkt.ticks)));
        ctx.get().setPacketHandled(true);
    }
}
