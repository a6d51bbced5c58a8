/*
 * Checks the cave spawn event. When the event's random roll succeeds for a player below Y 45 in a
 * dug hall, one of seven cave entities spawns near them, and each player then waits out a cooldown
 * before the next spawn. The tests force the roll by searching for a seed and writing it into the
 * event's static random through reflection. Each test logs in fresh players, so every one starts
 * without a cooldown.
 */
package com.example.donotjoin.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.donotjoin.GameHarness;
import com.mojang.authlib.GameProfile;
import java.lang.reflect.Field;
import java.util.Random;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;
import standin.Recorder;

class CaveSpawnsTest extends GameHarness {
    /**
     * Indexed by the pick that the seed search aims for, in the order the event's draw selects
     * them.
     */
    private static final String[] PICKS = {"ForgottenEntity", "TheDanglerEntity", "TheSplitEntity",
            "Player79SpiderEntity", "Player79SpiderStalkEntity", "GhoulEntity", "NotSeenEntity"};

    /** Seeds the event's own random so that the next check passes its 1-in-20 roll and picks PICKS[pick]. */
    private static void nextCaveRollPicks(int pick) throws ReflectiveOperationException {
        long seed = 0;
        // Tries seeds 0, 1, 2 and so on until a fresh Random with that seed gives 0 from
        // nextInt(20) and then pick from nextInt(9); the event's own two draws then give the same
        // outcome.
        for (Random r = new Random(seed); r.nextInt(20) != 0 || r.nextInt(9) != pick; r = new Random(++seed)) { }
        Field field = CaveEvents.class.getDeclaredField("RANDOM");
        // The field is private and static, so access is opened before setSeed reseeds the shared
        // instance that the event draws from.
        field.setAccessible(true);
        ((Random) field.get(null)).setSeed(seed);
    }

    /** A cave hall: air from Y 30 to 35 for 36 blocks around, stone above and below. */
    private void digHall() {
        var level = player().m_284548_();
        for (int x = -36; x <= 36; x++)
            for (int z = -36; z <= 36; z++)
                for (int y = 30; y <= 35; y++) level.m_7731_(new BlockPos(x, y, z), Blocks.f_50016_.m_49966_(), 3);
        // Starts the recorder empty after the dig, so only lines from the test's own ticks are
        // checked.
        Recorder.clear();
    }

    private ServerPlayer joinAt(String name, double y) {
        // A UUID derived from the name gives each name a distinct profile, so every new name is a
        // player with no cooldown yet.
        ServerPlayer p = game.server.logIn(new GameProfile(UUID.nameUUIDFromBytes(name.getBytes()), name));
        p.m_6021_(0.5, y, 0.5);
        return p;
    }

    @Test
    void eachCaveEntityCanSpawnNearAPlayerBelowY45() throws ReflectiveOperationException {
        digHall();
        for (int pick = 0; pick < PICKS.length; pick++) {
            nextCaveRollPicks(pick);
            joinAt("Caver" + pick, 30); // every player keeps its own 15-minute cooldown
            game.tick(100);
            assertRecorded("entity+", PICKS[pick] + "[");
        }
        String ghoul = recorded("entity+", "GhoulEntity[").get(0);
        // The ghoul's spawn line must carry the player's Y of 30 with two decimals, so it spawned
        // at the player's level.
        assertTrue(ghoul.contains(" 30.00 "), "the ghoul stands by the player: " + ghoul);
    }

    @Test
    void noSpawnAboveY45NorWithinTheCooldown() throws ReflectiveOperationException {
        digHall();
        nextCaveRollPicks(0);
        // Y 46 is above the limit of 45, so the forced roll goes unused during these 100 ticks.
        ServerPlayer p = joinAt("High", 46);
        game.tick(100);
        assertTrue(recorded("entity+", "ForgottenEntity").isEmpty(), "Y 46 is not a cave");
        p.m_6021_(0.5, 30, 0.5);
        game.tick(100);
        assertEquals(1, recorded("entity+", "ForgottenEntity").size(), "the roll was kept for the first check below 45");
        // Forcing the roll again for the same player still spawns nothing, because the 15-minute
        // cooldown began with the first spawn.
        nextCaveRollPicks(0);
        game.tick(100);
        assertEquals(1, recorded("entity+", "ForgottenEntity").size(), "15 minutes between cave spawns");
    }
}
