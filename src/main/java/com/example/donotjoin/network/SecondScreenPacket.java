package com.example.donotjoin.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

// Registered but sent from nowhere; it carries nothing and does nothing on arrival.
public class SecondScreenPacket {
    public static void encode(SecondScreenPacket pkt, FriendlyByteBuf buf) {}
    public static SecondScreenPacket decode(FriendlyByteBuf buf) { return new SecondScreenPacket(); }
    public static void handle(SecondScreenPacket pkt, Supplier<NetworkEvent.Context> ctx) { ctx.get().setPacketHandled(true); }
}
