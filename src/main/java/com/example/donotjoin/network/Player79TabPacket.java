package com.example.donotjoin.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

// Registered but sent from nowhere; it carries nothing and does nothing on arrival.
public class Player79TabPacket {
    public static void encode(Player79TabPacket pkt, FriendlyByteBuf buf) {}
    public static Player79TabPacket decode(FriendlyByteBuf buf) { return new Player79TabPacket(); }
    public static void handle(Player79TabPacket pkt, Supplier<NetworkEvent.Context> ctx) { ctx.get().setPacketHandled(true); }
}
