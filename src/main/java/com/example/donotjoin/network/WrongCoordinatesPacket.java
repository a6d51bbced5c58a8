/*
 * Carries one boolean that the client stores in ClientEffects.wrongCoordinates; whatever reads
 * that flag decides how F3 changes.
 */
package com.example.donotjoin.network;

import com.example.donotjoin.client.ClientEffects;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

// Sets the wrong F3 coordinates on or off.
public class WrongCoordinatesPacket {
    /**
     * The state to set, not a toggle: each packet overwrites the flag.
     */
    private final boolean active;
    public WrongCoordinatesPacket(boolean active) { this.active = active; }
    public static void encode(WrongCoordinatesPacket pkt, FriendlyByteBuf buf) { buf.writeBoolean(pkt.active); }
    /**
     * One byte on the wire, read back in the same position encode wrote it.
     */
    public static WrongCoordinatesPacket decode(FriendlyByteBuf buf) { return new WrongCoordinatesPacket(buf.readBoolean()); }
    public static void handle(WrongCoordinatesPacket pkt, Supplier<NetworkEvent.Context> ctx) {
        // Sending true twice leaves it on, and one false turns it off.
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientEffects.wrongCoordinates = pkt.active));
        ctx.get().setPacketHandled(true);
    }
}
