// Stand-in for the host's PlayerList.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

/** The players on the server. */
public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    /** getPlayers() */
    public List<ServerPlayer> m_11314_() {
        return players;
    }

    /** getPlayer(UUID) */
    public ServerPlayer m_11259_(UUID id) {
        for (ServerPlayer player : players) {
            if (player.m_20148_().equals(id)) {
                return player;
            }
        }
        return null;
    }

    /**
     * placeNewPlayer (stand-in plumbing): the player joins the list and its level, its profile is cached,
     * and PlayerLoggedInEvent is posted.
     */
    public void placeNewPlayer(ServerPlayer player) {
        moveToSpawn(player, player.m_284548_().m_220360_());
        players.add(player);
        server.m_129927_().add(player.m_36316_());
        player.m_284548_().m_7967_(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    /** remove (stand-in plumbing): posts PlayerLoggedOutEvent, then the player leaves its level and the list. */
    public void remove(ServerPlayer player) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        player.m_146870_();
        players.remove(player);
    }

    /**
     * respawn (stand-in plumbing, the death screen's Respawn button): a new ServerPlayer takes the dead one's place
     * at its respawn point, or the overworld's shared spawn; PlayerEvent.Clone, then PlayerRespawnEvent are posted.
     */
    public ServerPlayer respawn(ServerPlayer dead) {
        ServerLevel level = dead.m_8961_() == null ? null : server.m_129880_(dead.m_8963_());
        if (level == null) {
            level = server.m_129783_();
        }
        ServerPlayer player = new ServerPlayer(server, level, dead.m_36316_());
        moveToSpawn(player, dead.m_8961_() == null ? level.m_220360_() : dead.m_8961_());
        player.m_9158_(dead.m_8963_(), dead.m_8961_(), dead.m_8962_(), dead.m_8964_(), false);
        dead.m_146870_();
        player.restoreFrom(dead);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(player, dead, true));
        players.set(players.indexOf(dead), player);
        level.m_7967_(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player, false));
        return player;
    }

    private static void moveToSpawn(ServerPlayer player, BlockPos pos) {
        player.m_6034_(pos.m_123341_() + 0.5D, pos.m_123342_(), pos.m_123343_() + 0.5D);
    }
}
