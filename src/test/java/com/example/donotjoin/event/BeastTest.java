/*
 * Exercises the beast event. It stays locked until the player's tenth death; after that, the
 * command spawns the beast with its chase music. A spotted phase of about 280 ticks comes before
 * the chase. Either a player death or the end of the beast's life stops the music and removes the
 * beast. The tests rely on the respawn 20 ticks after a death and on the recorder's entity, sound
 * and packet lines.
 */
package com.example.donotjoin.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.donotjoin.GameHarness;
import com.example.donotjoin.entity.Player79BeastEntity;
import com.example.donotjoin.registry.ModEntities;
import net.minecraft.server.level.ServerLevel;
import org.junit.jupiter.api.Test;
import standin.Recorder;

class BeastTest extends GameHarness {
    /**
     * Kills the player and waits for the respawn, so each call adds one death and leaves the
     * player alive again.
     */
    void die() {
        player().m_6074_();
        game.tick(21); // the game respawns a dead player after 20 ticks
    }

    @Test
    void afterTenDeathsTheBeastSpotsThePlayerAndChasesThem() {
        // Nine deaths, one short of the ten that unlock the beast.
        for (int i = 0; i < 9; i++) {
            die();
        }
        game.type("/donotjoinevent beast");
        assertTrue(recorded("entity+", "Player79BeastEntity").isEmpty()); // still locked
        assertTrue(recorded("chat", "grown much stronger").isEmpty());
        // The tenth death unlocks the beast and announces it in chat.
        die();
        assertRecorded("chat", "<player79> i've grown much stronger");

        // Clearing the recorder keeps the lines from the refused first command from satisfying the
        // assertions after the second one.
        Recorder.clear();
        game.type("/donotjoinevent beast");
        assertRecorded("entity+", "Player79BeastEntity");
        assertRecorded("sound", "do_not_join:player79_beast_chase");
        ServerLevel level = player().m_284548_();
        // Looks for the beast within 64 blocks of the player's box; get(0) fails the test if none
        // was spawned.
        Player79BeastEntity beast = level.m_45976_(Player79BeastEntity.class, player().m_20191_().m_82400_(64)).get(0);
        double start = beast.m_20270_(player());
        game.tick(300); // spotted for 280 ticks, then the chase
        assertRecorded("overlay", "player79chaseeffect");
        // Either the beast is already gone or it has come at least 5 blocks closer than its start
        // distance; the message is built only when the check fails.
        assertTrue(beast.m_213877_() || beast.m_20270_(player()) < start - 5, () -> "beast stayed at " + beast.m_20270_(player()));

        die(); // a death ends the chase: the music stops and the beast is gone
        assertRecorded("packet", "stop sound do_not_join:player79_beast_chase");
        // A 256-block search around the respawned player must find no beast.
        assertTrue(level.m_45976_(Player79BeastEntity.class, player().m_20191_().m_82400_(256)).isEmpty());
    }

    /**
     * Spawns a beast by its entity type, 12 blocks along X from the player and at the player's
     * height, without the command or the death count.
     */
    private Player79BeastEntity beastNearThePlayer() {
        ServerLevel level = player().m_284548_();
        Player79BeastEntity beast = ModEntities.PLAYER79_BEAST.get().m_20615_(level);
        beast.m_7678_(player().m_20185_() + 12, player().m_20186_(), player().m_20189_(), 0, 0);
        level.m_7967_(beast);
        return beast;
    }

    @Test
    void aBeastAtTheEndOfItsLifeStopsItsMusic() {
        Player79BeastEntity beast = beastNearThePlayer();
        // About 1020 ticks in steps of 10; whenever the beast comes within 30 blocks, the player
        // moves 40 blocks further along X, so the beast never reaches them.
        for (int t = 0; t < 1021; t += 10) { // the player keeps running away and lives
            game.tick(10);
            if (beast.m_20270_(player()) < 30) {
                player().m_6021_(player().m_20185_() + 40, player().m_20186_(), player().m_20189_());
            }
        }
        // The beast must be removed with no slain message in chat, so the removal came from its
        // lifetime ending and not from a kill.
        assertTrue(beast.m_213877_() && recorded("chat", "slain").isEmpty());
        assertRecorded("packet", "stop sound do_not_join:player79_beast_chase");
    }

    @Test
    void aSpottedPhaseStartedAgainHoldsThePlayerWhereTheyNowStand() {
        Player79BeastEntity beast = beastNearThePlayer();
        beast.startSpotted();
        game.tick(100);
        // After 100 ticks of the first spotted phase, the player is moved 20 blocks along X and
        // the phase is started again.
        double x = player().m_20185_() + 20;
        player().m_6021_(x, player().m_20186_(), player().m_20189_());
        beast.startSpotted();
        game.tick(5);
        assertEquals(x, player().m_20185_(), 1e-6, "held where they stand, not pulled back");
    }
}
