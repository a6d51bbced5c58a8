package com.example.donotjoin.network;

import com.example.donotjoin.event.DiamondQuestionEvent;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Sent to the server by DiamondCaptchaScreen once the captcha is right; the sender is the player
 * who answered.
 */
public class DiamondQuestionCompletePacket {
    public static void encode(DiamondQuestionCompletePacket pkt, FriendlyByteBuf buf) {}
    public static DiamondQuestionCompletePacket decode(FriendlyByteBuf buf) { return new DiamondQuestionCompletePacket(); }
    public static void handle(DiamondQuestionCompletePacket pkt, Supplier<NetworkEvent.Context> ctx) {
        ServerPlayer player = ctx.get().getSender();
        if (player != null) ctx.get().enqueueWork(() -> DiamondQuestionEvent.complete(player));
        ctx.get().setPacketHandled(true);
    }
}
