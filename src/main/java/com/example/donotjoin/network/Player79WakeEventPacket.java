/*
 * Carries three values from the server: whether the event is active, a distance in blocks and a
 * sleep-trap flag. A physical client passes them to Player79WakeClient.update on the main thread.
 */
package com.example.donotjoin.network;

import com.example.donotjoin.client.Player79WakeClient;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class Player79WakeEventPacket {
    private final boolean active;
    private final int blocksAway;
    private final boolean sleepTrap;

    public Player79WakeEventPacket(boolean active, int blocksAway, boolean sleepTrap) {
        this.active = active;
        this.blocksAway = blocksAway;
        this.sleepTrap = sleepTrap;
    }

    /**
     * The wire order is active, blocksAway, sleepTrap, and decode reads the fields in that same
     * order. Decode relies on Java evaluating constructor arguments left to right, so swapping
     * those three lines would assign the bytes to the wrong fields.
     */
    public static void encode(Player79WakeEventPacket pkt, FriendlyByteBuf buf) {
        buf.writeBoolean(pkt.active);
        buf.m_130130_(pkt.blocksAway);
        buf.writeBoolean(pkt.sleepTrap);
    }

    public static Player79WakeEventPacket decode(FriendlyByteBuf buf) {
        return new Player79WakeEventPacket(
                buf.readBoolean(),
                buf.m_130242_(),
                buf.readBoolean()
        );
    }

    /**
     * The update runs on the main thread and only when on the client dist, so Player79WakeClient
     * is never touched on a dedicated server.
     */
    public static void handle(Player79WakeEventPacket pkt, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () ->
                Player79WakeClient.update(
                        pkt.active,
                        pkt.blocksAway,
                        pkt.sleepTrap
                )
        ));

        ctx.get().setPacketHandled(true);
    }
}
