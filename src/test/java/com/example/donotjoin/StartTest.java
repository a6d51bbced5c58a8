/*
 * Checks that the started game has loaded do_not_join, and that typing the moonblink event command
 * yields its packet, its command reply and a drawn fill within five ticks.
 */
package com.example.donotjoin;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import standin.ModLoader;

class StartTest extends GameHarness {
    @Test
    void theGameLoadsTheModAndRunsItsCommand() {
        assertTrue(ModLoader.mods().containsKey("do_not_join"));
        game.type("/donotjoinevent moonblink");
        game.tick(5);
        assertRecorded("packet", "MoonBlinkPacket");
        assertRecorded("command", "Triggered event: moonblink");
        assertRecorded("overlay", "fill");
    }
}
