// Stand-in for the host's LocalPlayer.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

/**
 * The client's copy of the local player. Each client tick mirrors position, rotation and motion from
 * the integrated server's ServerPlayer; game mode, health and sleeping are answered from it.
 */
public class LocalPlayer extends AbstractClientPlayer {
    private final ServerPlayer serverPlayer;

    public LocalPlayer(ClientLevel level, ServerPlayer serverPlayer) {
        super(level, serverPlayer.m_20183_(), serverPlayer.m_146908_(), serverPlayer.m_36316_());
        this.serverPlayer = serverPlayer;
        mirrorServerPlayer();
    }

    /** Stand-in plumbing: the integrated server's player this one mirrors. */
    public ServerPlayer getServerPlayer() {
        return serverPlayer;
    }

    /** Stand-in plumbing: copies position, rotation and motion from the ServerPlayer. */
    public void mirrorServerPlayer() {
        m_6034_(serverPlayer.m_20185_(), serverPlayer.m_20186_(), serverPlayer.m_20189_());
        m_146922_(serverPlayer.m_146908_());
        m_146926_(serverPlayer.m_146909_());
        m_20256_(serverPlayer.m_20184_());
    }

    @Override
    public boolean m_7500_() {
        return serverPlayer.m_7500_();
    }

    @Override
    public boolean m_5833_() {
        return serverPlayer.m_5833_();
    }

    @Override
    public boolean m_5803_() {
        return serverPlayer.m_5803_();
    }

    @Override
    public float m_21223_() {
        return serverPlayer.m_21223_();
    }

    @Override
    public boolean m_21224_() {
        return serverPlayer.m_21224_();
    }
}
