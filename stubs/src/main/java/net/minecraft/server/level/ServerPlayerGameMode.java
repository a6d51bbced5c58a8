// Stand-in for the host's ServerPlayerGameMode.
package net.minecraft.server.level;

import net.minecraft.world.level.GameType;

/** Holds a player's game mode. */
public class ServerPlayerGameMode {
    protected final ServerPlayer player;
    private GameType gameModeForPlayer = GameType.SURVIVAL;
    private GameType previousGameModeForPlayer;

    public ServerPlayerGameMode(ServerPlayer player) {
        this.player = player;
    }

    public GameType m_9290_() {
        return gameModeForPlayer;
    }

    /** Stand-in plumbing: the mode before the last change, or null. */
    public GameType previousGameMode() {
        return previousGameModeForPlayer;
    }

    /** Stand-in plumbing: sets the mode (ServerPlayer#m_143403_ posts the Forge event first). */
    public void changeGameModeForPlayer(GameType type) {
        this.previousGameModeForPlayer = gameModeForPlayer;
        this.gameModeForPlayer = type;
    }
}
