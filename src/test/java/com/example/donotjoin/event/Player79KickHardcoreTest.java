/*
 * Checks what a kick of player79 does. The server goes to HARD, player79 answers in chat, and a
 * hardcore packet turns on hardcore hearts on the client. A second line follows 40 ticks later,
 * and a later death ends in spectator mode. The other tests check that only player79 triggers
 * this, that a login re-applies HARD, that creative players are spared, and that each login sends
 * the world's hardcore state to the client.
 */
package com.example.donotjoin.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.donotjoin.GameHarness;
import com.example.donotjoin.client.Player79ClientHardcore;
import com.example.donotjoin.registry.Config;
import com.mojang.authlib.GameProfile;
import java.util.UUID;
import net.minecraft.world.Difficulty;
import net.minecraft.world.level.GameType;
import org.junit.jupiter.api.Test;
import standin.Game;
import standin.Recorder;

class Player79KickHardcoreTest extends GameHarness {
    @Test
    void kickingPlayer79MakesTheWorldHardcoreAndADeathEndsInSpectator() {
        game.type("/kick player79");
        assertEquals(Difficulty.HARD, game.server.getDifficulty());
        assertRecorded("chat", "<player79> you can't kick me.");
        assertRecorded("packet", "Player79HardcorePacket");
        assertTrue(Player79ClientHardcore.isEnabled(), "hardcore hearts on the client");
        // 39 ticks show no follow-up, and the 40th tick brings it.
        game.tick(39);
        assertTrue(recorded("chat", "now your world is hardcore").isEmpty());
        game.tick(1);
        assertRecorded("chat", "<player79> now your world is hardcore.");

        // The death comes after the switch to hardcore, and 21 ticks give the player time to
        // respawn before its game mode is read.
        player().m_6074_();
        game.tick(21);
        assertEquals(GameType.SPECTATOR, player().f_8941_.m_9290_(), "the respawned player");
        assertRecorded("chat", "<player79> say goodbye.");
    }

    @Test
    void onlyKicksOfPlayer79TriggerAndHardcoreHoldsOnLoginButSparesCreative() {
        // player790 begins with player79, so its failure as a plain command error shows that the
        // whole name is compared.
        game.type("/kick player790");
        game.type("/kick someone");
        assertTrue(recorded("chat", "you can't kick me").isEmpty());
        assertRecorded("command", "error: kick player790");
        // A selector that names Player79 with a capital P still gets the reply.
        game.type("/tp @e[name=Player79] ~ ~ ~");
        assertRecorded("chat", "<player79> you can't kick me.");

        // Difficulty goes back to EASY and the player leaves, so only the next login can bring
        // HARD back.
        game.server.m_129827_(Difficulty.EASY, true);
        game.server.m_6846_().remove(player());
        var other = game.server.logIn(new GameProfile(UUID.nameUUIDFromBytes("Other".getBytes()), "Other"));
        assertEquals(Difficulty.HARD, game.server.getDifficulty(), "login re-applies HARD");

        Recorder.clear();
        Config.player79AntiCheat = false; // the anti-cheat would refuse creative in this survival world
        // The finally block restores the anti-cheat even if a step throws, because Config is
        // static and later tests read it.
        try {
            other.m_143403_(GameType.CREATIVE);
            other.m_6074_(); // a creative player does not die at all
            game.tick(25);
        } finally {
            Config.player79AntiCheat = true;
        }
        // The creative player is still alive and no goodbye line was recorded, so the spectator
        // punishment passed over it.
        assertTrue(other.m_6084_());
        assertTrue(recorded("chat", "say goodbye").isEmpty());
    }

    @Test
    void eachLoginHandsTheWorldsHardcoreStateToTheClient() {
        game.type("/kick player79");
        game.stop();
        // The client flag is reset first, so a true reading below can only come from the restarted
        // game's login.
        Player79ClientHardcore.setEnabled(false); // a restarted game's client starts with normal hearts
        game = Game.start();
        assertTrue(Player79ClientHardcore.isEnabled(), "hardcore hearts after a restart");

        game.stop();
        // The new world was never kicked, so the login must turn the hearts off instead of leaving
        // them on.
        Game.newWorld();
        game = Game.start(); // a new world in the same client
        assertFalse(Player79ClientHardcore.isEnabled());
    }
}
