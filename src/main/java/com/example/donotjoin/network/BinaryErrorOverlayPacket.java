/*
 * A single boolean is written by encode and read back by decode. On arrival a queued task runs
 * only on the client and either shows the binary_error picture with FullScreenOverlay.UNTIL_HIDDEN
 * or hides it.
 */
package com.example.donotjoin.network;

import com.example.donotjoin.client.FullScreenOverlay;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

// The Binary's error picture: true shows it until false.
public class BinaryErrorOverlayPacket {
    private final boolean active;
    public BinaryErrorOverlayPacket(boolean active) { this.active = active; }
    public static void encode(BinaryErrorOverlayPacket pkt, FriendlyByteBuf buf) { buf.writeBoolean(pkt.active); }
    public static BinaryErrorOverlayPacket decode(FriendlyByteBuf buf) { return new BinaryErrorOverlayPacket(buf.readBoolean()); }
    public static void handle(BinaryErrorOverlayPacket pkt, Supplier<NetworkEvent.Context> ctx) {
        // Show and hide must keep the same binary_error key, since that is the only link between
        // the two calls.
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> { if (pkt.active) FullScreenOverlay.show("binary_error", FullScreenOverlay.UNTIL_HIDDEN); else FullScreenOverlay.hide("binary_error"); }));
        ctx.get().setPacketHandled(true);
    }
}
