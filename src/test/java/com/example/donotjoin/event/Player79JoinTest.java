/*
 * Checks the timing of player79's fake join by ticking the game and reading the lines the harness
 * records. The port line appears at tick 5880, and the join line with its tab-list add follows 120
 * ticks later. Restarting the same world brings the tab entry back at login.
 */
package com.example.donotjoin.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.donotjoin.GameHarness;
import java.util.UUID;
import net.minecraft.client.Minecraft;
import org.junit.jupiter.api.Test;
import standin.Game;
import standin.Recorder;

class Player79JoinTest extends GameHarness {
    @Test
    void player79JoinsAfterFiveMinutesWithPortLineTabEntryAndStaysJoinedOnRelog() {
        // 5879 ticks show no port line and one more tick brings it, which pins the line to tick
        // 5880 from both sides.
        game.tick(5879);
        assertTrue(recorded("chat", "Local game hosted on port").isEmpty());
        game.tick(1);
        assertRecorded("chat", "Local game hosted on port [");
        // 5880 + 120 = 6000 ticks, five minutes at 20 ticks a second, so these 119 ticks leave the
        // join exactly one tick away.
        game.tick(119);
        assertTrue(recorded("chat", "joined the game").isEmpty());
        assertEquals(1, recorded("chat", "Local game hosted on port").size(), "the port line comes once");
        game.tick(1);
        assertRecorded("chat", "player79 joined the game");
        assertRecorded("packet", "tab list update [ADD_PLAYER");

        // Logging in again to the same world: the tab entry reaches the client at once, no second countdown.
        game.stop();
        // Clearing the recorder means the displayName packet asserted below can only come from the
        // restarted game's login.
        Recorder.clear();
        game = Game.start();
        assertRecorded("packet", "displayName=player79");
        // The name-based UUID of do_not_join:player79 is deterministic, so the client's entry is
        // found under the same id in every session.
        assertNotNull(Minecraft.getInstance().m_91403_().m_104949_(UUID.nameUUIDFromBytes("do_not_join:player79".getBytes())));
    }
}
