/*
 * A signal with no payload: receiving it schedules Player79DeathJumpscareOverlay.trigger on the
 * main game thread.
 */
package com.example.donotjoin.network;

import com.example.donotjoin.client.Player79DeathJumpscareOverlay;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class Player79DeathJumpscarePacket {
    /**
     * Nothing is written, so the body is zero bytes and the message id alone carries the meaning.
     */
    public static void encode(Player79DeathJumpscarePacket pkt, FriendlyByteBuf buf) {}
    public static Player79DeathJumpscarePacket decode(FriendlyByteBuf buf) { return new Player79DeathJumpscarePacket(); }
    public static void handle(Player79DeathJumpscarePacket pkt, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(Player79DeathJumpscareOverlay::trigger);
        ctx.get().setPacketHandled(true);
    }
}
