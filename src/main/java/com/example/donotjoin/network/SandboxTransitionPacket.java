/*
 * One boolean picks the direction: encode writes it and decode reads it back. On the client, true
 * calls FullScreenOverlay.fill with 0xFF000000, opaque black in ARGB, held with UNTIL_HIDDEN.
 * False calls hide with null rather than a named overlay. A true sent with no later false leaves
 * the fill in place.
 */
package com.example.donotjoin.network;

import com.example.donotjoin.client.FullScreenOverlay;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

// Blacks out the screen around the teleport into the sandbox: true covers it, false uncovers it.
public class SandboxTransitionPacket {
    private final boolean active;
    public SandboxTransitionPacket(boolean active) { this.active = active; }
    public static void encode(SandboxTransitionPacket pkt, FriendlyByteBuf buf) { buf.writeBoolean(pkt.active); }
    public static SandboxTransitionPacket decode(FriendlyByteBuf buf) { return new SandboxTransitionPacket(buf.readBoolean()); }
    public static void handle(SandboxTransitionPacket pkt, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> { if (pkt.active) FullScreenOverlay.fill(0xFF000000, FullScreenOverlay.UNTIL_HIDDEN); else FullScreenOverlay.hide(null); }));
        ctx.get().setPacketHandled(true);
    }
}
