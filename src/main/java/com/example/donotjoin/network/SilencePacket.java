package com.example.donotjoin.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * "be quiet": the client plays no new sound for the given ticks. The countdown lives here;
 * ClientEvents ticks it and ClientEffects drops the sounds.
 */
public class SilencePacket {
    private static int silentTicks;
    private final int ticks;
    public SilencePacket(int ticks) { this.ticks = ticks; }
    public static void encode(SilencePacket pkt, FriendlyByteBuf buf) { buf.writeInt(pkt.ticks); }
    public static SilencePacket decode(FriendlyByteBuf buf) { return new SilencePacket(buf.readInt()); }
    public static void handle(SilencePacket pkt, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> silentTicks = pkt.ticks);
        ctx.get().setPacketHandled(true);
    }
    public static boolean isSilent() { return silentTicks > 0; }
    public static void clientTick() { if (silentTicks > 0) silentTicks--; }
}
