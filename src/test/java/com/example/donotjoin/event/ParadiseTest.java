/*
 * Checks the paradise event. The command shows a title; 41 ticks later the player stands in the
 * paradise dimension at Y 72 above pink sand, and a minute after arriving they return to the
 * overworld. The event does nothing while its config flag is false, while a trip is already
 * pending, or while the player is in paradise.
 */
package com.example.donotjoin.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.donotjoin.GameHarness;
import com.example.donotjoin.registry.Config;
import com.example.donotjoin.registry.ModBlocks;
import com.example.donotjoin.registry.ModDimensions;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;
import standin.Recorder;

class ParadiseTest extends GameHarness {
    @Test
    void aBreakInParadiseThenBackToTheRespawnPoint() {
        game.type("/donotjoinevent paradise");
        assertRecorded("title", "you need a break?");
        game.tick(41);
        ServerLevel paradise = player().m_284548_();
        assertEquals(ModDimensions.PARADISE, paradise.m_46472_());
        assertEquals(72.0, player().m_20186_(), 0.01);
        BlockPos column = player().m_20183_();
        boolean sandBelow = false;
        // Scans the landing column from Y 72 down to Y 41; any pink sand block there counts.
        for (int y = 72; y > 40; y--) {
            sandBelow |= paradise.m_8055_(new BlockPos(column.m_123341_(), y, column.m_123343_())).m_60713_(ModBlocks.PINK_SAND.get());
        }
        assertTrue(sandBelow, "no pink sand under the landing spot");
        // 1190 ticks in paradise are still short of the minute; 15 more make 1205, past 1200.
        game.tick(1190);
        assertEquals(ModDimensions.PARADISE, player().m_284548_().m_46472_());
        game.tick(15); // a minute after arriving
        assertEquals(Level.f_46428_, player().m_284548_().m_46472_());
    }

    @Test
    void theTripIsGatedAndNotRepeatedWhilePending() {
        // The flag is off for one command only and then restored at once, and no title may appear.
        Config.paradiseEvent = false;
        game.type("/donotjoinevent paradise");
        Config.paradiseEvent = true;
        assertTrue(recorded("title", "you need a break?").isEmpty());

        // Two commands back to back: the second finds the trip pending and shows no second title.
        game.type("/donotjoinevent paradise");
        game.type("/donotjoinevent paradise");
        assertEquals(1, recorded("title", "you need a break?").size());
        game.tick(41);
        Recorder.clear();
        game.type("/donotjoinevent paradise"); // in paradise: not the overworld
        assertTrue(recorded("title", "you need a break?").isEmpty());
    }
}
