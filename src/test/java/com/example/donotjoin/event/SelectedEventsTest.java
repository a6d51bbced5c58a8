/*
 * Runs selected events by command and checks their effects. Nearby mobs turn to stare, a fake lag
 * freezes mobs and then moves them, and a vision appears behind a player who turns around after a
 * warning. A sign is placed behind the player, and the hotbar slot is held for five seconds. mobAt
 * spawns the CrimsonGeodeEntity that the mob events act on.
 */
package com.example.donotjoin.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.donotjoin.GameHarness;
import com.example.donotjoin.entity.CrimsonGeodeEntity;
import com.example.donotjoin.registry.Config;
import com.example.donotjoin.registry.ModEntities;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.StandingSignBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class SelectedEventsTest extends GameHarness {
    /**
     * Spawns the mob at the player's height, offset by dx and dz, with yaw 90, and adds it to the
     * player's level.
     */
    CrimsonGeodeEntity mobAt(double dx, double dz) {
        ServerLevel level = player().m_284548_();
        CrimsonGeodeEntity mob = ModEntities.CRIMSON_GEODE.get().m_20615_(level);
        mob.m_7678_(player().m_20185_() + dx, player().m_20186_(), player().m_20189_() + dz, 90.0F, 0.0F);
        level.m_7967_(mob);
        return mob;
    }

    @Test
    void nearbyMobsStopAndStareAtThePlayer() {
        CrimsonGeodeEntity mob = mobAt(6, 0); // east of the player: facing west is yaw 90
        // The yaw is set to 0 first, so a reading of 90 afterwards shows that the event turned the
        // mob toward the player.
        mob.m_146922_(0.0F);
        game.type("/donotjoinevent entitystare");
        game.tick(5);
        assertEquals(90.0F, mob.m_146908_(), 0.5F);
        // The stare's end is stored as a game time, and it is still ahead after 5 ticks, so the
        // stare is running.
        assertTrue(mob.getPersistentData().m_128454_("DoNotJoin_EntityStareEnd") > player().m_284548_().m_46467_());
    }

    @Test
    void fakeLagFreezesMobsThenSnapsThemAside() {
        CrimsonGeodeEntity mob = mobAt(5, 5);
        Vec3 start = mob.m_20182_();
        game.type("/donotjoinevent fakelag");
        assertRecorded("sound", "minecraft:ambient.cave HOSTILE volume 0.80 pitch 0.45");
        // The mob is frozen at once, before any tick has run.
        assertTrue(mob.m_21525_());
        // After 41 ticks the freeze is over and the mob has been moved away from its starting
        // position.
        game.tick(41);
        assertFalse(mob.m_21525_());
        assertNotEquals(start, mob.m_20182_());

        Config.horrorEvents = false; // the selected-event gate
        CrimsonGeodeEntity other = mobAt(-5, 5);
        game.type("/donotjoinevent fakelag");
        // The gate is restored right after the command because Config is static, and the new mob
        // staying unfrozen shows that the command was refused.
        Config.horrorEvents = true;
        assertFalse(other.m_21525_());
    }

    @Test
    void turningAroundAfterTheWarningShowsAVisionBehind() {
        player().m_146922_(0.0F);
        game.type("/donotjoinevent donotturnaround");
        assertRecorded("title", "don't turn around");
        // Two ticks without turning must spawn nothing, so the vision depends on the turn and not
        // on time.
        game.tick(2);
        assertTrue(recorded("entity+", "Player79Entity").isEmpty());
        // A yaw of 180 faces the other way from the 0 set before the warning.
        player().m_146922_(180.0F);
        game.tick(2);
        assertRecorded("entity+", "Player79Entity");
        // Twelve ticks later the vision is removed again.
        game.tick(12);
        assertRecorded("entity-", "Player79Entity");
    }

    @Test
    void anOakSignBehindThePlayerSaysYouBelongToMeNow() {
        player().m_146922_(90.0F); // facing west: behind is east
        game.type("/donotjoinevent oaksignmessage");
        assertRecorded("block", "front: you / belong / to / me now");
        // The sign is looked for three blocks east, which is behind a player facing west.
        BlockState sign = player().m_284548_().m_8055_(player().m_20183_().m_7918_(3, 0, 0));
        // Standing signs have 16 rotation steps, and step 4 faces west.
        assertEquals(4, sign.m_61143_(StandingSignBlock.f_56987_), "the text faces west, toward the player");
    }

    @Test
    void theHotbarSlotIsHeldForFiveSeconds() {
        // Slot 3 is the one the event must keep, and it is written directly as the selected slot.
        player().m_150109_().f_35977_ = 3;
        game.type("/donotjoinevent hotbarlock");
        assertRecorded("packet", "selected hotbar slot 3");
        player().m_150109_().f_35977_ = 6;
        game.tick(2);
        assertEquals(3, player().m_150109_().f_35977_);
        // These 100 ticks and the 2 before make 102, past the 100-tick hold, so the change to slot
        // 6 now stays.
        game.tick(100);
        player().m_150109_().f_35977_ = 6;
        game.tick(2);
        assertEquals(6, player().m_150109_().f_35977_);
    }
}
