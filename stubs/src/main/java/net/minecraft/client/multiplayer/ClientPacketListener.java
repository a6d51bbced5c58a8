// Stand-in for the host's ClientPacketListener.
package net.minecraft.client.multiplayer;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundPlayerInfoRemovePacket;
import net.minecraft.network.protocol.game.ClientboundPlayerInfoUpdatePacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/**
 * The client side of the local player's connection. It keeps the tab list: the players on the server when
 * it joined (and those who join later, as vanilla's player list announces them), plus the entries that the
 * tab-list packets sent to the local player add or remove.
 */
public class ClientPacketListener {
    private final ServerPlayer player;
    private final Map<UUID, PlayerInfo> tabList = new LinkedHashMap<>();
    private final Set<UUID> removed = new HashSet<>();

    /** Stand-in plumbing: made by Minecraft when the local player logs in; receives what its connection sends. */
    public ClientPacketListener(ServerPlayer player) {
        this.player = player;
        player.f_8906_.setClientReceiver(this::handle);
    }

    /** getPlayerInfo(UUID): the tab-list entry of that player, or null. */
    public synchronized PlayerInfo m_104949_(UUID id) {
        if (id == null) {
            return null;
        }
        PlayerInfo info = tabList.get(id);
        if (info == null && !removed.contains(id)) {
            MinecraftServer server = player.m_20194_();
            ServerPlayer online = server == null ? null : server.m_6846_().m_11259_(id);
            if (online != null) {
                info = new PlayerInfo(online.m_36316_());
                tabList.put(id, info);
            }
        }
        return info;
    }

    /** Stand-in plumbing: applies a packet the local player's connection sent (the tab-list ones). */
    public synchronized void handle(Packet<?> packet) {
        if (packet instanceof ClientboundPlayerInfoUpdatePacket update) {
            if (update.actions().contains(ClientboundPlayerInfoUpdatePacket.Action.ADD_PLAYER)) {
                for (ClientboundPlayerInfoUpdatePacket.Entry entry : update.entries()) {
                    tabList.put(entry.profileId(), new PlayerInfo(entry.profile()));
                    removed.remove(entry.profileId());
                }
            }
        } else if (packet instanceof ClientboundPlayerInfoRemovePacket remove) {
            for (UUID id : remove.profileIds()) {
                tabList.remove(id);
                removed.add(id);
            }
        }
    }

    /** Stand-in plumbing: stops receiving the connection's packets (the player logged out). */
    public void close() {
        player.f_8906_.setClientReceiver(null);
    }
}
