/*
 * Carries two strings to the client, which shows them through ClientEffects.toast; the title and
 * the text are free, limited only in length.
 */
package com.example.donotjoin.network;

import com.example.donotjoin.client.ClientEffects;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

// An advancement-style toast with a title and a line of text that match no advancement.
public record UnknownAdvancementPacket(String title, String description) {
    /**
     * Character cap for each string; writeUtf throws on a longer string, and readUtf rejects one,
     * so senders must keep both within 256.
     */
    private static final int MAX_LENGTH = 256;
    /**
     * Title first, then description; decode reads in that same order, or the fields swap.
     */
    public static void encode(UnknownAdvancementPacket pkt, FriendlyByteBuf buf) { buf.writeUtf(pkt.title, MAX_LENGTH); buf.writeUtf(pkt.description, MAX_LENGTH); }
    public static UnknownAdvancementPacket decode(FriendlyByteBuf buf) { return new UnknownAdvancementPacket(buf.readUtf(MAX_LENGTH), buf.readUtf(MAX_LENGTH)); }
    public static void handle(UnknownAdvancementPacket pkt, Supplier<NetworkEvent.Context> ctx) {
        // The record accessors are read inside the lambda, on the client main thread.
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientEffects.toast(pkt.title, pkt.description)));
        ctx.get().setPacketHandled(true);
    }
}
