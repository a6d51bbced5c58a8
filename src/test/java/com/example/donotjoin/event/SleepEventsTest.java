/*
 * Checks the bed events. A refused sleep shows a brief shadow at the bed, and a bed click is
 * refused at most once a day. A watcher stands by the bed while the player sleeps, the bed becomes
 * the respawn point, and waking from a nightmare lands in one of three dimensions. Each test gets
 * a bed two blocks east of the player. The static config flags are turned off before each test and
 * set back to true after it.
 */
package com.example.donotjoin.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.donotjoin.GameHarness;
import com.example.donotjoin.registry.Config;
import com.example.donotjoin.registry.ModDimensions;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import standin.Recorder;

class SleepEventsTest extends GameHarness {
    static final BedBlock BED = new BedBlock(BlockBehaviour.Properties.m_284310_());
    BlockPos bed;

    /**
     * Puts the foot at the given position and the head one block east, both facing EAST, and
     * returns the foot.
     */
    static BlockPos placeBed(ServerLevel level, BlockPos at) {
        level.m_46597_(at, BED.m_49966_().m_61124_(BedBlock.f_54117_, Direction.EAST));
        level.m_46597_(at.m_122029_(), BED.m_49966_().m_61124_(BedBlock.f_54117_, Direction.EAST).m_61124_(BedBlock.f_49440_, BedPart.HEAD));
        return at;
    }

    @BeforeEach
    void bedBesideThePlayer() {
        Config.player79WakeEvent = false; // keeps a random wake sequence from pausing the events
        // Nightmares are off so that a wake cannot teleport the player in the middle of a test.
        Config.nightmareSleepEvent = false;
        bed = placeBed(player().m_284548_(), player().m_20183_().m_7918_(2, 0, 0));
    }

    @AfterEach
    void restoreConfig() {
        Config.player79WakeEvent = true;
        Config.nightmareSleepEvent = true;
        Config.horrorEvents = true;
    }

    @Test
    void sleepRefusedShowsABriefShadowAtTheBed() {
        game.type("/donotjoinevent sleeprefused");
        assertRecorded("chat", "someone is already here");
        assertRecorded("entity+", "Player79BedEntity");
        assertRecorded("sound", "do_not_join:player79_whisper");
        // The shadow is gone within 20 ticks.
        game.tick(20);
        assertRecorded("entity-", "Player79BedEntity");

        Recorder.clear();
        Config.horrorEvents = false; // the selected-event gate refuses silently
        game.type("/donotjoinevent sleeprefused");
        // With the gate off, the command leaves no chat line at all.
        assertTrue(recorded("chat", "someone is already here").isEmpty());
    }

    @Test
    void aBedClickIsRefusedAtMostOncePerDay() {
        player().m_284548_().m_8615_(24000L * 77); // a day no other test used
        // The refusal is random, so the test clicks and wakes up to 150 times until the first
        // refusal line appears.
        for (int i = 0; i < 150 && recorded("chat", "don't sleep.").isEmpty(); i++) {
            player().f_8941_.useBlock(bed);
            // Waking the player lets the next click try again.
            player().m_6145_(true, true);
        }
        assertEquals(1, recorded("chat", "don't sleep.").size());
        // Forty more tries on the same day must not add a second refusal.
        for (int i = 0; i < 40; i++) {
            player().f_8941_.useBlock(bed);
            player().m_6145_(true, true);
        }
        assertEquals(1, recorded("chat", "don't sleep.").size());
    }

    @Test
    void aWatcherStandsByTheBedWhileThePlayerSleepsAndLeavesOnWaking() {
        // A watcher is random: the player lies down, waits 6 ticks, and gets up if none came, up
        // to 60 times.
        for (int i = 0; i < 60 && recorded("entity+", "Player79BedEntity").isEmpty(); i++) {
            player().m_7720_(bed.m_122029_());
            game.tick(6);
            if (recorded("entity+", "Player79BedEntity").isEmpty()) {
                player().m_6145_(true, true);
            }
        }
        assertRecorded("entity+", "Player79BedEntity");
        // The loop wakes the player only when no watcher came, so the player is still asleep here.
        assertTrue(player().m_5803_());
        player().m_6145_(true, true);
        game.tick(1);
        assertRecorded("entity-", "Player79BedEntity");
    }

    @Test
    void aBedBecomesTheRespawnPointAndStaysSoAfterARespawn() {
        Config.horrorEvents = false; // no refused bed click
        player().f_8941_.useBlock(bed);
        player().m_6145_(true, true);
        // The death comes right after the bed is used, and 21 ticks later the player has respawned
        // on the bed's head block.
        player().m_6074_();
        game.tick(21);
        assertEquals(bed.m_122029_(), player().m_20183_());
        assertEquals(bed.m_122029_(), player().m_8961_(), "the respawned player keeps it");
    }

    @Test
    void wakingFromANightmareLandsInOneOfThreeDimensions() {
        Config.nightmareSleepEvent = true;
        ServerLevel overworld = player().m_284548_();
        // The player sleeps and wakes, at most 80 times, until a wake takes the player out of the
        // overworld.
        for (int i = 0; i < 80 && player().m_284548_() == overworld; i++) {
            player().m_7720_(bed.m_122029_());
            player().m_6145_(true, true);
        }
        ResourceKey<Level> landed = player().m_284548_().m_46472_();
        assertTrue(Set.of(ModDimensions.MINECRAFT_2009, ModDimensions.GRASSLANDS, ModDimensions.FLESH_DREAMS).contains(landed), landed::toString);
        assertFalse(player().m_5803_());
        if (landed == ModDimensions.FLESH_DREAMS) {
            // In FLESH_DREAMS the player lands at x 8.0, as in the wake sequence.
            assertEquals(8.0, player().m_20185_(), 0.01);
        }
    }
}
