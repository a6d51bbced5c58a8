/*
 * Checks the watching-block event. The event places a watching depth block with a cave sound.
 * Hitting or breaking the block moves it somewhere else instead of removing it, and the original
 * block goes back where it stood. lastWatchingBlock reads the newest position from the recorded
 * block-change lines.
 */
package com.example.donotjoin.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.donotjoin.GameHarness;
import com.example.donotjoin.registry.ModBlocks;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;
import org.junit.jupiter.api.Test;
import standin.Recorder;

class WatchingBlockTest extends GameHarness {
    /** Where the last watching block was placed, read from the recorded block change. */
    static BlockPos lastWatchingBlock() {
        // The last matching line is the newest placement, and it fails if no line was recorded.
        List<String> lines = recorded("block", "do_not_join:watching_depth_block");
        String[] f = lines.get(lines.size() - 1).split(" ");
        // Split on spaces, fields 2, 3 and 4 are x, y and z, so fields 5 63 -2 give BlockPos(5,
        // 63, -2).
        return new BlockPos(Integer.parseInt(f[2]), Integer.parseInt(f[3]), Integer.parseInt(f[4]));
    }

    @Test
    void theWatchingBlockMovesWhenHitOrBroken() {
        ServerLevel level = player().m_284548_();
        game.type("/donotjoinevent watchingblock");
        BlockPos first = lastWatchingBlock();
        assertTrue(level.m_8055_(first).m_60713_(ModBlocks.WATCHING_DEPTH_BLOCK.get()));
        assertRecorded("sound", "minecraft:ambient.cave BLOCKS");
        BlockState original = level.m_8055_(first.m_7495_()); // the ground it replaced looks like its neighbours

        // The hit returns false and leaves the block at a new position.
        assertFalse(player().f_8941_.hitBlock(first));
        BlockPos second = lastWatchingBlock();
        assertNotEquals(first, second);
        assertFalse(level.m_8055_(first).m_60713_(ModBlocks.WATCHING_DEPTH_BLOCK.get()));
        assertTrue(level.m_8055_(second).m_60713_(ModBlocks.WATCHING_DEPTH_BLOCK.get()));

        Recorder.clear();
        // Breaking likewise returns false and moves the block again.
        assertFalse(player().f_8941_.breakBlock(second));
        BlockPos third = lastWatchingBlock();
        assertNotEquals(second, third);
        assertFalse(level.m_8055_(second).m_60795_()); // its original block is back, not air
        // After the clear, only the new placement is recorded, so each move adds exactly one block
        // change.
        assertEquals(1, recorded("block", "do_not_join:watching_depth_block").size());
    }
}
