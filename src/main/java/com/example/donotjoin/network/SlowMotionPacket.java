/*
 * One boolean makes the trip: encode writes active and decode reads it back in the same order. A
 * task queued with enqueueWork runs only on the client and hands the value to
 * SlowMotionManager.setActive. The packet is marked handled at once, before that task runs.
 */
package com.example.donotjoin.network;

import com.example.donotjoin.client.SlowMotionManager;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

// Sets the Unknown's escape slow motion on or off.
public class SlowMotionPacket {
    private final boolean active;
    public SlowMotionPacket(boolean active) { this.active = active; }
    public static void encode(SlowMotionPacket pkt, FriendlyByteBuf buf) { buf.writeBoolean(pkt.active); }
    public static SlowMotionPacket decode(FriendlyByteBuf buf) { return new SlowMotionPacket(buf.readBoolean()); }
    public static void handle(SlowMotionPacket pkt, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> SlowMotionManager.setActive(pkt.active)));
        ctx.get().setPacketHandled(true);
    }
}
