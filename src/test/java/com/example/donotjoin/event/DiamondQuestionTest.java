/*
 * Checks that breaking the ore opens the question packet only for a survival player in the
 * overworld, while a creative player or another block breaks normally.
 */
package com.example.donotjoin.event;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.donotjoin.GameHarness;
import com.example.donotjoin.registry.Config;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;
import standin.Recorder;

/** C10's gate; the questions and the captcha themselves are played in client/ClientScreensTest. */
class DiamondQuestionTest extends GameHarness {
    /**
     * Places the ore block dx along X and one block below the player's feet, and returns its
     * position for the break call.
     */
    BlockPos ore(int dx) {
        BlockPos pos = player().m_20183_().m_7918_(dx, -1, 0);
        player().m_284548_().m_46597_(pos, Blocks.f_152474_.m_49966_());
        return pos;
    }

    @Test
    void onlySurvivalPlayersInTheOverworldAreAsked() {
        Config.player79AntiCheat = false; // or creative is refused
        player().m_143403_(GameType.CREATIVE);
        // In creative the break goes through and returns true, with no question asked.
        assertTrue(player().f_8941_.breakBlock(ore(1)));
        player().m_143403_(GameType.SURVIVAL);
        Config.player79AntiCheat = true;
        assertTrue(player().f_8941_.breakBlock(ore(2).m_7495_())); // not diamond ore
        Recorder.clear();
        // A survival break of the ore returns false, and the question packet is recorded instead.
        assertFalse(player().f_8941_.breakBlock(ore(3)));
        assertRecorded("packet", "DiamondQuestionOpenPacket");
    }
}
