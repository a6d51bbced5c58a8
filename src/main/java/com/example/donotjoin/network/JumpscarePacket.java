/*
 * No payload crosses: encode is empty and decode makes a new instance. On the client alone, a task
 * queued with enqueueWork calls FullScreenOverlay.show with forgotten_jumpscare for 20 ticks; no
 * sound is played here.
 */
package com.example.donotjoin.network;

import com.example.donotjoin.client.FullScreenOverlay;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

// The Forgotten's jumpscare picture, one second; the Forgotten plays its sound on the server.
public class JumpscarePacket {
    public static void encode(JumpscarePacket pkt, FriendlyByteBuf buf) {}
    public static JumpscarePacket decode(FriendlyByteBuf buf) { return new JumpscarePacket(); }
    public static void handle(JumpscarePacket pkt, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> FullScreenOverlay.show("forgotten_jumpscare", 20)));
        ctx.get().setPacketHandled(true);
    }
}
