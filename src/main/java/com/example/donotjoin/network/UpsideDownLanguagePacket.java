/*
 * Carries a single on/off flag to the client, which sets UpsideDownLanguageManager's state on the
 * main game thread. It is registered through registerMessage with no direction, so its own handle
 * does the thread hop and marks the packet handled.
 */
package com.example.donotjoin.network;

import com.example.donotjoin.client.UpsideDownLanguageManager;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

// Tells the client to turn upside-down language rendering on or off.
public class UpsideDownLanguagePacket {

    /**
     * Sent as a single byte: true turns the mode on, false turns it off.
     */
    private final boolean active;

    public UpsideDownLanguagePacket(boolean active) {
        this.active = active;
    }

    public static void encode(UpsideDownLanguagePacket pkt, FriendlyByteBuf buf) {
        buf.writeBoolean(pkt.active);
    }

    public static UpsideDownLanguagePacket decode(FriendlyByteBuf buf) {
        return new UpsideDownLanguagePacket(buf.readBoolean());
    }

    public static void handle(UpsideDownLanguagePacket pkt, Supplier<NetworkEvent.Context> ctx) {
        // setActive runs only on the client dist, and only after enqueueWork has moved it onto the
        // main thread.
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () ->
                UpsideDownLanguageManager.setActive(pkt.active)
        ));
        // The packet is marked handled right after the work is queued, without waiting for
        // setActive to run.
        ctx.get().setPacketHandled(true);
    }
}
