/*
 * Uses a checkpoint in the overworld, which must set the respawn point to the block above it and
 * show a message. It then moves the player to City and uses a finish block there, which must bring
 * them back to that respawn point.
 */
package com.example.donotjoin.block;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.example.donotjoin.GameHarness;
import com.example.donotjoin.registry.ModBlocks;
import com.example.donotjoin.registry.ModDimensions;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;

/** D6 checkpoint and finish. */
class WorldBlocksTest extends GameHarness {
    @Test
    void checkpointSetsTheRespawnAndFinishReturnsThePlayerThere() {
        ServerPlayer player = player();
        ServerLevel overworld = player.m_284548_();
        BlockPos checkpoint = new BlockPos(5, 63, 5);
        overworld.m_7731_(checkpoint, ModBlocks.CHECKPOINT.get().m_49966_(), 3);
        player.f_8941_.useBlock(checkpoint);
        assertRecorded("actionbar", "Checkpoint set");
        // The respawn is the block above the checkpoint, (5, 64, 5), so a player sent back there
        // stands on it.
        assertEquals(checkpoint.m_7494_(), player.m_8961_());
        assertEquals(Level.f_46428_, player.m_8963_());

        ServerLevel city = game.server.m_129880_(ModDimensions.CITY);
        player.m_8999_(city, 40.5, 64, 40.5, 0, 0);
        // The finish goes one block east of the player's position in City.
        BlockPos finish = new BlockPos(41, 64, 40);
        city.m_7731_(finish, ModBlocks.FINISH.get().m_49966_(), 3);
        player.f_8941_.useBlock(finish);
        assertEquals(Level.f_46428_, player.m_284548_().m_46472_());
        assertEquals(checkpoint.m_7494_(), player.m_20183_()); // standing on the checkpoint
    }
}
