/*
 * Checks the red-light game. Standing on or right-clicking the start block spawns a
 * CrimsonGeodeEntity one block above each geode-spawn marker. Starts are at least 100 ticks apart,
 * and a later start fills only markers without a geode. Reaching the finish line removes every
 * geode.
 */
package com.example.donotjoin.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.donotjoin.GameHarness;
import com.example.donotjoin.entity.CrimsonGeodeEntity;
import com.example.donotjoin.registry.ModBlocks;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import org.junit.jupiter.api.Test;

/**
 * One test: the start cooldown is kept per player across worlds, and each start scans 193 x 65 x 193 blocks for
 * markers (a few seconds of chunk generation).
 */
class RedLightGreenLightTest extends GameHarness {
    /**
     * Blocks go in at y 63, under a player standing at y 64, so a geode one block above a marker
     * is at y 64.
     */
    private void place(int x, int z, Block block) {
        player().m_284548_().m_7731_(new BlockPos(x, 63, z), block.m_49966_(), 3);
    }

    /**
     * The box around the player is grown by 60, wide enough to take in the marker at (-20, 40),
     * about 45 blocks from the origin.
     */
    private List<CrimsonGeodeEntity> geodes() {
        return player().m_284548_().m_45976_(CrimsonGeodeEntity.class, player().m_20191_().m_82400_(60));
    }

    @Test
    void startSpawnsGeodesOnMarkersOncePerCooldownAndTheFinishLineRemovesThem() {
        place(0, 0, ModBlocks.START.get());
        place(10, 5, ModBlocks.GEODE_SPAWN.get());
        place(-20, 40, ModBlocks.GEODE_SPAWN.get());
        game.tick(1); // the player stands on the start block
        assertEquals(2, geodes().size());
        // Markers sit at block corners and geodes stand at block centres, so marker x 10 gives
        // 10.5 and z 5 gives 5.5.
        CrimsonGeodeEntity geode = geodes().stream().filter(g -> g.m_20185_() == 10.5).findFirst().orElseThrow();
        assertEquals(64.0, geode.m_20186_(), "one block above the marker");
        assertEquals(5.5, geode.m_20189_());

        // Stepping off the start block to (3.5, 3.5) means only the clicks below can start the
        // game again.
        player().m_6021_(3.5, 64, 3.5);
        place(-10, 5, ModBlocks.GEODE_SPAWN.get());
        // After 98 ticks the click is refused, and after 2 more ticks, 100 in all since the start,
        // the click succeeds.
        game.tick(98);
        player().f_8941_.useBlock(new BlockPos(0, 63, 0));
        assertEquals(2, geodes().size(), "100 ticks between starts");
        game.tick(2);
        player().f_8941_.useBlock(new BlockPos(0, 63, 0));
        assertEquals(3, geodes().size(), "a right click starts too; only the new marker gets a geode");

        place(3, 3, ModBlocks.FINISH_LINE.get()); // the player reaches the finish line
        game.tick(1);
        assertTrue(geodes().isEmpty());
        // Three removals are recorded, one for each geode spawned by the two starts.
        assertEquals(3, recorded("entity-", "CrimsonGeodeEntity").size());
    }
}
