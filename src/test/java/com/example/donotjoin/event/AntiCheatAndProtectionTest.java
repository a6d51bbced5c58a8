/*
 * Checks how the server reacts to a player in a survival world. A request for creative mode is
 * turned back to survival with a chat warning and a cave sound, and warnings are limited to one
 * per 40 ticks. With the config flag off, creative mode stays and the player cannot die. A trip
 * through the portal block spares the player fall damage for 120 ticks. Each test drives the
 * shared harness game by ticks and reads the recorder's lines.
 */
package com.example.donotjoin.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.donotjoin.GameHarness;
import com.example.donotjoin.registry.Config;
import com.example.donotjoin.registry.ModBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.GameType;
import org.junit.jupiter.api.Test;

class AntiCheatAndProtectionTest extends GameHarness {
    /**
     * The player's current game type, read through its f_8941_ object; the tests compare it with
     * the mode they asked for.
     */
    private GameType mode() {
        return player().f_8941_.m_9290_();
    }

    @Test
    void switchingToCreativeInASurvivalWorldIsRefusedWithAWarning() {
        // Asks for creative mode; the assertion expects survival to remain, with the warning and
        // the sound recorded.
        player().m_143403_(GameType.CREATIVE);
        assertEquals(GameType.SURVIVAL, mode());
        assertRecorded("chat", "<player79> no cheating!");
        assertRecorded("sound", "ambient.cave");
    }

    @Test
    void warningCooldownAndConfigGateWithCreativeDeathProtection() {
        game.tick(1); // a warning stored at game time 0 reads as "never warned"
        player().m_143403_(GameType.CREATIVE);
        // 39 ticks after the first warning is still inside the 40-tick cooldown, so the second
        // request adds no chat line.
        game.tick(39);
        player().m_143403_(GameType.CREATIVE);
        assertEquals(1, recorded("chat", "no cheating").size(), "one warning per 40 ticks");
        // One more tick makes 40 since the first warning, so this third request warns again and
        // the count reaches two.
        game.tick(1);
        player().m_143403_(GameType.CREATIVE);
        assertEquals(2, recorded("chat", "no cheating").size());

        // The flag is static, so the finally block must set it back; otherwise later tests in the
        // same run would keep creative mode.
        Config.player79AntiCheat = false;
        try {
            player().m_143403_(GameType.CREATIVE);
            game.tick(20);
            assertEquals(GameType.CREATIVE, mode());
            // After the 5.0F call and the kill call, the player must still be alive, with health
            // equal to its maximum.
            player().m_21153_(5.0F);
            player().m_6074_();
            assertTrue(player().m_6084_(), "a creative player is not allowed to die");
            assertEquals(player().m_21233_(), player().m_21223_());
        } finally {
            Config.player79AntiCheat = true;
        }
        // With the flag back on, the check every 20 ticks must find the player still in creative
        // and return them to survival, with no new mode request.
        game.tick(20);
        assertEquals(GameType.SURVIVAL, mode(), "the check every 20 ticks catches creative set around the event");
    }

    /** Falls ten blocks from where the player stands: up ten, then down at one block a tick until landing. */
    private float fallTenBlocks() {
        // Returns the health lost, before minus after; 15 ticks cover the ten blocks at one block
        // a tick plus the landing.
        float before = player().m_21223_();
        player().m_6021_(player().m_20185_(), player().m_20186_() + 10, player().m_20189_());
        player().m_20334_(0, -1, 0);
        game.tick(15);
        return before - player().m_21223_();
    }

    @Test
    void portalTripProtectsFromFallDamageForSixSeconds() {
        BlockPos portal = new BlockPos(8, 64, 8);
        // Puts the mod's portal block at the player's feet, so the next tick takes the player
        // through it to near the overworld origin.
        player().m_284548_().m_7731_(portal, ModBlocks.PORTAL_BLOCK.get().m_49966_(), 3);
        player().m_6021_(8.5, 64, 8.5);
        game.tick(1);
        assertRecorded("teleport", "overworld] 0.50 64.05 0.50");
        assertEquals(0.0F, fallTenBlocks(), "inside the 120-tick window");
        // This comes 1 + 15 + 110 = 126 ticks after the trip, past the 120-tick window, so a
        // ten-block fall costs 10 - 3 = 7 health.
        game.tick(110);
        assertEquals(7.0F, fallTenBlocks(), "after the window: 10 - 3 blocks of damage");
    }
}
