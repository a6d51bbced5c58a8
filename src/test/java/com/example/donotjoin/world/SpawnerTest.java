package com.example.donotjoin.world;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.donotjoin.GameHarness;
import com.example.donotjoin.entity.TheOneThatWaitsEntity;
import com.example.donotjoin.entity.UsEntity;
import com.example.donotjoin.registry.ModDimensions;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

/** D4: the timed spawners of the mod's dimensions bring their entities to a player who stays there. */
class SpawnerTest extends GameHarness {
    /** Moves the player to (x, y, z) of the dimension, on a stone floor of the given half-width (0: one block under the feet). */
    private ServerLevel moveTo(ResourceKey<Level> key, int x, int y, int z, int floor) {
        ServerLevel level = game.server.m_129880_(key);
        for (int dx = -floor; dx <= floor; dx++) {
            for (int dz = -floor; dz <= floor; dz++) {
                level.m_7731_(new BlockPos(x + dx, y - 1, z + dz), Blocks.f_50069_.m_49966_(), 3);
            }
        }
        player().m_8999_(level, x + 0.5, y, z + 0.5, 0, 0);
        player().m_21153_(player().m_21233_());
        return level;
    }

    /** Ticks the server alone until the condition holds, at most the given ticks; returns the ticks it took. */
    private int tickUntil(int max, BooleanSupplier done) {
        for (int i = 1; i <= max; i++) {
            game.server.tickServer();
            if (done.getAsBoolean()) {
                return i;
            }
        }
        return -1;
    }

    private List<? extends Entity> near(Class<? extends Entity> type) {
        return player().m_284548_().m_45976_(type, player().m_20191_().m_82400_(128));
    }

    /** Whether each space-separated group of entity class names ("A|B" for either) has one near the player. */
    private boolean allNear(String groups) {
        List<String> names = near(Entity.class).stream().map(e -> e.getClass().getSimpleName()).toList();
        return Arrays.stream(groups.split(" ")).allMatch(g -> Arrays.stream(g.split("\\|")).anyMatch(names::contains));
    }

    @Test
    @SuppressWarnings("unchecked")
    void eachDimensionSpawnerBringsItsEntityToThePlayer() {
        Object[][] rows = { // dimension, x y z, half-width of a floor laid there (the templates are empty), entities
                {ModDimensions.BASEMENT, new int[] {0, 2, 0}, 30, "TheOneThatWaitsEntity"},
                {ModDimensions.FAMILY_HOUSE, new int[] {16, 2, 16}, 38, "TheOneThatWaitsEntity|ForgottenEntity"},
                {ModDimensions.CORAL_DEPTHS, new int[] {0, 62, 0}, 0, "TheFeederEntity"},
                {ModDimensions.FLESH_DREAMS, new int[] {8, 2, 2}, 0, "TheFleshedEntity"},
                {ModDimensions.TOLERANCE, new int[] {0, 79, 0}, 0, "Player79StandEntity StarMonolithEntity"},
                {ModDimensions.WORLD_OF_HELL, new int[] {0, 62, 0}, 45, "Player79StandEntity"},
                {ModDimensions.HELL_BRIDGES, new int[] {0, 2, 0}, 45, "Player79StandEntity"},
                {ModDimensions.TURBULENT, new int[] {0, 80, 0}, 0, "SnowSoulEntity"},
                {ModDimensions.CITY, new int[] {0, 64, 0}, 0, "ZeroEntity|OldEntity"},
        };
        for (Object[] row : rows) {
            ResourceKey<Level> key = (ResourceKey<Level>) row[0];
            int[] at = (int[]) row[1];
            moveTo(key, at[0], at[1], at[2], (Integer) row[2]);
            String expected = (String) row[3];
            assertTrue(tickUntil(8000, () -> allNear(expected)) > 0, key + ": " + expected);
            assertEquals(key, player().m_284548_().m_46472_());
        }
    }

    @Test
    void grasslandsCountsTwoMinutesAcrossVisitsThenUsTakesThePlayerToTheFacility() {
        moveTo(ModDimensions.GRASSLANDS, 8, 67, 8, 0);
        tickUntil(1200, () -> false);
        moveTo(Level.f_46428_, 0, 100, 0, 0); // the count is kept while away
        tickUntil(100, () -> false);
        ServerLevel grasslands = moveTo(ModDimensions.GRASSLANDS, 8, 67, 8, 0);
        tickUntil(1199, () -> false);
        assertTrue(near(UsEntity.class).isEmpty());
        game.server.tickServer();
        UsEntity us = (UsEntity) near(UsEntity.class).get(0);
        assertEquals(20.0, Math.sqrt(us.m_20275_(8.5, 67, 8.5)), 0.01);

        player().m_8999_(grasslands, us.m_20185_() + 2, us.m_20186_(), us.m_20189_(), 90, 10);
        game.server.tickServer();
        assertEquals(ModDimensions.FACILITY, player().m_284548_().m_46472_());
        assertEquals(new net.minecraft.world.phys.Vec3(0.5, 66, 0.5), player().m_20182_());
        assertEquals(90, player().m_146908_());
        assertTrue(us.m_213877_());
    }

    @Test
    void basementRestartsItsClockOnLeavingAndHoldsWhileAWaiterIsNear() {
        moveTo(ModDimensions.BASEMENT, 0, 2, 0, 30);
        tickUntil(2000, () -> false);
        moveTo(Level.f_46428_, 0, 100, 0, 0);
        game.server.tickServer();
        moveTo(ModDimensions.BASEMENT, 0, 2, 0, 0);
        // the first tick back starts the clock again: 400 + 2400 ticks after it
        assertEquals(2801, tickUntil(4000, () -> !near(TheOneThatWaitsEntity.class).isEmpty()));
        tickUntil(2500, () -> false);
        assertEquals(1, near(TheOneThatWaitsEntity.class).size());
    }
}
