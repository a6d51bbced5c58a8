/*
 * An empty packet whose client-side handling shows the "split_jumpscare" full-screen overlay with
 * a duration of 20.
 */
package com.example.donotjoin.network;

import com.example.donotjoin.client.FullScreenOverlay;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

// The Split's jumpscare picture, one second.
public class SplitJumpscarePacket {
    public static void encode(SplitJumpscarePacket pkt, FriendlyByteBuf buf) {}
    /**
     * Nothing is written, so nothing is read; decode just returns a fresh instance.
     */
    public static SplitJumpscarePacket decode(FriendlyByteBuf buf) { return new SplitJumpscarePacket(); }
    public static void handle(SplitJumpscarePacket pkt, Supplier<NetworkEvent.Context> ctx) {
        // enqueueWork moves the call onto the client main thread, and unsafeRunWhenOn skips it on
        // a dedicated server, so the client overlay class never loads there.
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> FullScreenOverlay.show("split_jumpscare", 20)));
        ctx.get().setPacketHandled(true);
    }
}
