/*
 * Delivers an on/off flag from the server, which the client stores through
 * Player79ClientHardcore.setEnabled.
 */
package com.example.donotjoin.network;

import com.example.donotjoin.client.Player79ClientHardcore;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class Player79HardcorePacket {
    private final boolean enabled;

    public Player79HardcorePacket(boolean enabled) {
        this.enabled = enabled;
    }

    public static void encode(Player79HardcorePacket msg, FriendlyByteBuf buf) {
        // A boolean takes one byte on the wire, and decode must read exactly that one byte back.
        buf.writeBoolean(msg.enabled);
    }

    public static Player79HardcorePacket decode(FriendlyByteBuf buf) {
        return new Player79HardcorePacket(buf.readBoolean());
    }

    public static void handle(Player79HardcorePacket msg, Supplier<NetworkEvent.Context> ctx) {
        // The flag is applied through enqueueWork because handle runs in the network context, not
        // on the main game thread.
        ctx.get().enqueueWork(() -> Player79ClientHardcore.setEnabled(msg.enabled));
        ctx.get().setPacketHandled(true);
    }
}
