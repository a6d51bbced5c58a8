// Stand-in for the host's ServerGamePacketListenerImpl.
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundSetCarriedItemPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundStopSoundPacket;
import net.minecraft.server.level.ServerPlayer;

/**
 * The server side of a player's connection. send records "[packet] <packet>" and applies what the client would
 * do with the vanilla packets the mod sends: a title is shown ("[title] ..."), a stop-sound stops sounds
 * ("[sound] stop ..."), a carried-item packet selects that hotbar slot.
 */
public class ServerGamePacketListenerImpl {
    public final ServerPlayer player;
    private final List<Packet<?>> undelivered = new ArrayList<>();
    private volatile java.util.function.Consumer<Packet<?>> clientReceiver;

    public ServerGamePacketListenerImpl(ServerPlayer player) {
        this.player = player;
    }

    public void m_9829_(Packet<?> packet) {
        if (packet == null) {
            return;
        }
        standin.Recorder.record("packet", String.valueOf(packet));
        if (packet instanceof ClientboundSetTitleTextPacket title) {
            standin.Recorder.record("title", title.getText() == null ? "" : title.getText().getString());
        } else if (packet instanceof ClientboundStopSoundPacket stop) {
            standin.Recorder.record("sound", "stop " + (stop.getName() == null ? "all" : stop.getName())
                    + (stop.getSource() == null ? "" : " (" + stop.getSource() + ")"));
        } else if (packet instanceof ClientboundSetCarriedItemPacket carried) {
            int slot = carried.getSlot();
            if (slot >= 0 && slot < 9) {
                player.m_150109_().f_35977_ = slot;
            }
        }
        java.util.function.Consumer<Packet<?>> receiver = clientReceiver;
        if (receiver != null) {
            receiver.accept(packet);
        } else {
            undelivered.add(packet);
        }
    }

    /**
     * Stand-in plumbing: the client side that also receives every packet sent (null for none); the packets sent
     * while it had none are delivered to it first.
     */
    public void setClientReceiver(java.util.function.Consumer<Packet<?>> receiver) {
        this.clientReceiver = receiver;
        if (receiver != null) {
            undelivered.forEach(receiver);
            undelivered.clear();
        }
    }

    public void send(Packet<?> packet) {
        m_9829_(packet);
    }

    public void m_9942_(Component reason) {
        standin.Recorder.record("screen", "Disconnected: " + (reason == null ? "" : reason.getString()));
    }
}
