/*
 * Carries one boolean that the client stores in ClientEffects.zeroGravity; the flag stays as set
 * until another packet of this type arrives.
 */
package com.example.donotjoin.network;

import com.example.donotjoin.client.ClientEffects;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

// Sets the drifting HUD on or off.
public class ZeroGravityHudPacket {
    /**
     * An absolute value, so repeated packets are harmless and the last one wins.
     */
    private final boolean active;
    public ZeroGravityHudPacket(boolean active) { this.active = active; }
    public static void encode(ZeroGravityHudPacket pkt, FriendlyByteBuf buf) { buf.writeBoolean(pkt.active); }
    /**
     * A single byte, read in the same position encode wrote it.
     */
    public static ZeroGravityHudPacket decode(FriendlyByteBuf buf) { return new ZeroGravityHudPacket(buf.readBoolean()); }
    public static void handle(ZeroGravityHudPacket pkt, Supplier<NetworkEvent.Context> ctx) {
        // Assigned on the client main thread, alongside the code that reads ClientEffects each
        // frame.
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientEffects.zeroGravity = pkt.active));
        ctx.get().setPacketHandled(true);
    }
}
