/*
 * Checks the special rules of several mod dimensions against the shared game. moveTo sends the
 * player to a level, and breakBeside tries to break a fresh stone block there. The tests then
 * check sprinting, effects, fall damage, weather, and the fall out of Hell Bridges into World of
 * Hell.
 */
package com.example.donotjoin.world;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.donotjoin.GameHarness;
import com.example.donotjoin.registry.ModDimensions;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

/** D3: the rules of Flesh Dreams, Pumpkin Patch, Tolerance and Turbulent weather, and the Hell Bridges void. */
class DimensionRulesTest extends GameHarness {
    private ServerLevel moveTo(ResourceKey<Level> key, double y) {
        // The player is placed at x and z 8.5, the centre of block (8, 8), at the given y, so
        // every test starts from the same column.
        ServerLevel level = game.server.m_129880_(key);
        player().m_8999_(level, 8.5, y, 8.5, 0, 0);
        return level;
    }

    /** Breaking a stone block beside the player: true when it was broken. */
    private boolean breakBeside(ServerLevel level) {
        BlockPos pos = player().m_20183_().m_7918_(1, 0, 0);
        // A stone block is placed first with flag 3, so the break attempt always has a real block
        // to act on.
        level.m_7731_(pos, Blocks.f_50069_.m_49966_(), 3);
        return player().f_8941_.breakBlock(pos);
    }

    @Test
    void fleshDreamsStopsSprintingDarkensAndKeepsItsBlocks() {
        ServerLevel level = moveTo(ModDimensions.FLESH_DREAMS, 2);
        ServerPlayer player = player();
        // The flag set here must be off again after 20 ticks.
        player.m_6858_(true);
        game.tick(20);
        assertFalse(player.m_20142_());
        assertRecorded("effect", "darkness");
        assertFalse(breakBeside(level));
    }

    @Test
    void pumpkinPatchKeepsItsBlocksAndTakesNoFallDamage() {
        ServerLevel level = moveTo(ModDimensions.PUMPKIN_PATCH, 2);
        assertFalse(breakBeside(level));
        // Health is read before a 10-point fall hit and must be unchanged after it.
        float health = player().m_21223_();
        player().m_6469_(player().m_269291_().fall(), 10.0F);
        assertEquals(health, player().m_21223_());
        // Back in the overworld at y 64, the same break must succeed, so the protection belongs to
        // Pumpkin Patch alone.
        moveTo(Level.f_46428_, 64);
        assertTrue(breakBeside(game.server.m_129783_()));
    }

    @Test
    void toleranceAndTurbulentKeepItThunderingAndTheHellBridgesVoidLeadsToWorldOfHell() {
        game.tick(20);
        assertTrue(game.server.m_129880_(ModDimensions.TOLERANCE).isThundering());
        assertTrue(game.server.m_129880_(ModDimensions.TURBULENT).isThundering());
        // The overworld must stay clear, so the thunder does not come from global weather.
        assertFalse(game.server.m_129783_().isThundering());

        // The player is put below the floor at y -9, and one tick later must be in World of Hell.
        moveTo(ModDimensions.HELL_BRIDGES, -9);
        game.tick();
        assertEquals(ModDimensions.WORLD_OF_HELL, player().m_284548_().m_46472_());
    }
}
