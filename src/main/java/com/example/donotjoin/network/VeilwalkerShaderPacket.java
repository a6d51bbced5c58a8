/*
 * Carries one Action to the client, which passes it to ClientEffects.veilwalker to start, flicker
 * or stop the effect.
 */
package com.example.donotjoin.network;

import com.example.donotjoin.client.ClientEffects;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

// The Veilwalker's chase post effect on the chased player's screen.
public class VeilwalkerShaderPacket {
    /**
     * Sent by ordinal, so reordering or inserting constants changes what old and new sides read;
     * append only.
     */
    public enum Action { START, FLICKER, STOP }
    /**
     * Never null in practice: encode would throw on a null action.
     */
    private final Action action;
    public VeilwalkerShaderPacket(Action action) { this.action = action; }
    // Read as the ordinal encode writes.
    public VeilwalkerShaderPacket(FriendlyByteBuf buf) { this.action = Action.values()[buf.readInt()]; }
    /**
     * A full int for at most three values; an ordinal outside the enum makes the buffer
     * constructor throw.
     */
    public void encode(FriendlyByteBuf buf) { buf.writeInt(this.action.ordinal()); }
    public static void handle(VeilwalkerShaderPacket pkt, Supplier<NetworkEvent.Context> ctx) {
        // Decoding here is the buffer constructor and encoding an instance method, unlike the
        // static pairs in the other packets.
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientEffects.veilwalker(pkt.action)));
        ctx.get().setPacketHandled(true);
    }
}
