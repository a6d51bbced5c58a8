/*
 * No data is sent: encode is empty and decode returns a new instance. On arrival a queued task,
 * run only on the client, calls FullScreenOverlay.show with sandbox_jumpscare for 20 ticks, and
 * the packet is marked handled.
 */
package com.example.donotjoin.network;

import com.example.donotjoin.client.FullScreenOverlay;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

// One outcome of the sandbox close-eyes event: a one-second jumpscare picture.
public class SandboxJumpscarePacket {
    public static void encode(SandboxJumpscarePacket pkt, FriendlyByteBuf buf) {}
    public static SandboxJumpscarePacket decode(FriendlyByteBuf buf) { return new SandboxJumpscarePacket(); }
    public static void handle(SandboxJumpscarePacket pkt, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> FullScreenOverlay.show("sandbox_jumpscare", 20)));
        ctx.get().setPacketHandled(true);
    }
}
