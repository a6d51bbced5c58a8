/*
 * Walks through the player79 wake sequence. A check-F3 prompt comes first, then a blocks-away
 * count, then at night a go-to-sleep prompt. Lying in a bed traps the player, sets the time to
 * 18000, and after 45 ticks sends the player to the flesh dreams dimension. The second test checks
 * the config gate, that the sequence runs once at a time, that sleeping before the prompt sets no
 * trap, and that a death lets it start again.
 */
package com.example.donotjoin.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.donotjoin.GameHarness;
import com.example.donotjoin.registry.Config;
import com.example.donotjoin.registry.ModDimensions;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.BedPart;
import org.junit.jupiter.api.Test;
import standin.Recorder;

class WakeSequenceTest extends GameHarness {
    static final BedBlock BED = new BedBlock(BlockBehaviour.Properties.m_284310_());

    /** Places a bed (foot at, head to the east); returns the foot. */
    static BlockPos placeBed(ServerLevel level, BlockPos at) {
        // The foot goes at the given position and the head one block east, both facing EAST.
        level.m_46597_(at, BED.m_49966_().m_61124_(BedBlock.f_54117_, Direction.EAST));
        level.m_46597_(at.m_122029_(), BED.m_49966_().m_61124_(BedBlock.f_54117_, Direction.EAST).m_61124_(BedBlock.f_49440_, BedPart.HEAD));
        return at;
    }

    @org.junit.jupiter.api.BeforeEach
    void noNightmareOnWaking() {
        // Nightmares are off so that waking cannot teleport the player and hide the sequence's own
        // move.
        Config.nightmareSleepEvent = false;
    }

    @org.junit.jupiter.api.AfterEach
    void restoreConfig() {
        // F3 and both flags are static state shared with later tests, so they are put back after
        // each test.
        Minecraft.getInstance().f_91066_.f_92063_ = false;
        Config.nightmareSleepEvent = true;
        Config.player79WakeEvent = true;
    }

    @Test
    void checkF3ThenBlocksAwayThenTheBedTrapsThePlayerAndFleshDreamsTakesThem() {
        ServerLevel overworld = player().m_284548_();
        // The clock starts at time 0, and the night needed for the sleep prompt is set at 13000
        // below.
        overworld.m_8615_(0L);
        Minecraft.getInstance().f_91066_.f_92063_ = true; // F3 open
        game.type("/donotjoinevent checkf3");
        game.tick(20);
        assertRecorded("chat", "<player79> check F3");
        // With F3 open, the overlay reads 999 BLOCKS AWAY at first.
        assertRecorded("overlay", "999 BLOCKS AWAY");
        // Moving the clock to 13000 brings on the go-to-sleep line.
        overworld.m_8615_(13000L);
        game.tick(20);
        assertRecorded("chat", "<player79> go to sleep");
        // The quote before the 0 requires the text to begin with 0, so a count such as 10 would
        // not match.
        assertRecorded("overlay", "\"0 BLOCKS AWAY");
        BlockPos bed = placeBed(overworld, player().m_20183_().m_7918_(2, 0, 0));
        player().m_7720_(bed.m_122029_()); // lies down (a bed click may be refused: see SleepEventsTest)
        assertRecorded("chat", "<player79> good night");
        assertRecorded("sound", "do_not_join:ghoul_scream");
        game.tick(2);
        player().m_6145_(true, true); // tries to get up: put back into the bed
        game.tick(1);
        assertTrue(player().m_5803_());
        // The trap sets the world's clock to 18000.
        assertEquals(18000L, overworld.m_46468_());
        assertRecorded("entity+", "Player79BedEntity");
        assertRecorded("overlay", "button \"WAKE UP\"");
        // Forty-five ticks later the in-bed chat screen is closed and the player is in flesh
        // dreams at x 8, z 2.
        game.tick(45);
        assertRecorded("screen", "closed InBedChatScreen");
        assertEquals(ModDimensions.FLESH_DREAMS, player().m_284548_().m_46472_());
        assertEquals(8.0, player().m_20185_(), 0.01);
        assertEquals(2.0, player().m_20189_(), 0.01);
        assertRecorded("entity-", "Player79BedEntity");
    }

    @Test
    void theSequenceIsGatedRunsOnceAndEndsOnDeath() {
        ServerLevel overworld = player().m_284548_();
        BlockPos bed = placeBed(overworld, player().m_20183_().m_7918_(2, 0, 4));
        // With the gate off, the command starts nothing, and the gate is turned back on at once
        // because Config is static.
        Config.player79WakeEvent = false;
        game.type("/donotjoinevent wake");
        assertTrue(recorded("chat", "check F3").isEmpty());
        Config.player79WakeEvent = true;

        game.type("/donotjoinevent blocksaway");
        game.type("/donotjoinevent wake");
        // Only one check-F3 line follows both commands, so the second start was ignored while the
        // sequence ran.
        assertEquals(1, recorded("chat", "check F3").size()); // already running
        player().m_7720_(bed); // sleeping before the prompt sets no trap
        assertTrue(recorded("chat", "good night").isEmpty());
        player().m_6145_(true, true);

        player().m_6074_(); // death clears it: it can start again
        // The 25 ticks cover the respawn, and the clear makes the next check-F3 line belong to the
        // new start.
        game.tick(25);
        Recorder.clear();
        game.type("/donotjoinevent wake");
        assertRecorded("chat", "<player79> check F3");
    }
}
