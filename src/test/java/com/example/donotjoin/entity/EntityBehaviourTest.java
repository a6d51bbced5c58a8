/*
 * Tests the behaviour of each of the mod's entities: each is spawned near the player, time is
 * moved on with GameHarness ticks, and the test then checks whether the entity is still in the
 * world, the player's health, effects or dimension, and the sounds, packets, chat and screens in
 * the Recorder log. spawn and moveNear place entities at offsets from the player's current
 * position and height. animation reads the current GeckoLib animation, so timed checks of open and
 * closed states depend on a frame having been rendered. Each test works in the player's own server
 * level, so the entities and effects of one test stay with that player.
 */
package com.example.donotjoin.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.donotjoin.GameHarness;
import com.example.donotjoin.registry.ModEntities;
import java.util.List;
import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.GameType;
import net.minecraftforge.registries.RegistryObject;
import org.junit.jupiter.api.Test;
import software.bernie.geckolib.animatable.GeoEntity;

/** What each entity's class does once it is in the world near the player (one test per behaviour shape). */
class EntityBehaviourTest extends GameHarness {
    private <T extends Entity> T spawn(RegistryObject<EntityType<T>> type, double dx, double dz) {
        // The entity is placed at the player's height, offset by dx and dz, with yaw and pitch 0,
        // and added to the player's level.
        ServerLevel level = player().m_284548_();
        T e = type.get().m_20615_(level);
        e.m_7678_(player().m_20185_() + dx, player().m_20186_(), player().m_20189_() + dz, 0, 0);
        level.m_7967_(e);
        return e;
    }

    private void moveNear(Entity e, double dx, double dz) {
        // The entity is moved at the player's height to the given x and z offsets.
        e.m_6021_(player().m_20185_() + dx, player().m_20186_(), player().m_20189_() + dz);
    }

    /** The animation the entity's first GeckoLib controller plays after the last rendered frame. */
    private static String animation(Entity e) {
        GeoEntity geo = (GeoEntity) e;
        // The manager is looked up by the XOR of the two halves of the entity's UUID; if no
        // manager has that id, the chained calls fail.
        long id = e.m_20148_().getMostSignificantBits() ^ e.m_20148_().getLeastSignificantBits();
        // Only the first controller in the map's iteration order is read.
        return String.valueOf(geo.getAnimatableInstanceCache().getManagerForId(id).getAnimationControllers().values()
                .iterator().next().getCurrentRawAnimation());
    }

    @Test
    void watchersStareFromAfarAndVanishWhenThePlayerComesNear() {
        player().m_146926_(-90.0F); // looking at the sky: none of them is seen
        // Four watchers are 30 blocks away on the axes and three are on diagonals of 21 and 21,
        // which is about 29.7 blocks, so all are far but at almost the same range.
        List<Entity> watchers = List.of(spawn(ModEntities.MISSING, 30, 0), spawn(ModEntities.NOT_SEEN, -30, 0),
                spawn(ModEntities.OLD, 0, 30), spawn(ModEntities.PLAYER79_STALK, 0, -30),
                spawn(ModEntities.PLAYER79_SPIDER_STALK, 21, 21), spawn(ModEntities.THE_SPLIT, -21, 21),
                spawn(ModEntities.THE_TEMPLATE, 21, -21));
        game.tick(21);
        for (Entity e : watchers) {
            assertFalse(e.m_213877_(), () -> e + " left while the player was far");
            // Each is moved to offsets of 1.5 and 1.5, about 2.1 blocks from the player.
            moveNear(e, 1.5, 1.5);
        }
        game.tick(21);
        for (Entity e : watchers) {
            assertTrue(e.m_213877_(), () -> e + " stayed with the player near");
        }
        // The sound and packet checks are made after the loop, so they only show that some watcher
        // caused them.
        assertRecorded("sound", "ambient.cave");
        assertRecorded("packet", "SplitJumpscarePacket");
        assertRecorded("sound", "template_disappear");
    }

    @Test
    void lookedAtOnesVanishAndTheBinarySendsThePlayerToHell() {
        player().m_146926_(-90.0F);
        Entity aberration = spawn(ModEntities.ABERRATION, 0, 10);
        Entity theySee = spawn(ModEntities.THEY_SEE, 10, 0);
        Entity binary = spawn(ModEntities.THE_BINARY, -10, 0);
        game.tick(3);
        // With the pitch at -90 none is looked at, so after three ticks all three must report
        // m_213877_ false.
        assertFalse(aberration.m_213877_() || theySee.m_213877_() || binary.m_213877_(), "unseen ones stay");
        for (Entity e : List.of(aberration, theySee, binary)) {
            // The player's eyes turn to each entity in turn, with two ticks each, so they are seen
            // one after another.
            player().m_7618_(EntityAnchorArgument.Anchor.EYES, e.m_146892_());
            game.tick(2);
        }
        assertTrue(aberration.m_213877_() && theySee.m_213877_(), "seen ones leave");
        assertRecorded("packet", "AberrationOverlayPacket");
        assertRecorded("packet", "BinaryErrorOverlayPacket");
        // The binary stays after being seen and only leaves within the next 45 ticks, once the
        // player has been moved to world_of_hell.
        game.tick(45);
        assertTrue(binary.m_213877_());
        assertEquals("do_not_join:world_of_hell", player().m_9236_().m_46472_().m_135782_().toString());
    }

    @Test
    void crimsonGeodeHoldsThePlayerStillWhileOpen() {
        Entity geode = spawn(ModEntities.CRIMSON_GEODE, 6, 0);
        // Timeline: closed at tick 79, open by tick 93, closing 60 ticks after the pull-back
        // check.
        game.tick(79);
        assertTrue(animation(geode).contains("closed"), animation(geode));
        game.tick(14);
        assertTrue(animation(geode).contains(".open("), animation(geode));
        double x = player().m_20185_();
        // The player is moved 3 blocks along x; one tick later x must equal the locked x again.
        player().m_6021_(x + 3, player().m_20186_(), player().m_20189_());
        game.tick();
        assertEquals(x, player().m_20185_(), 1e-6, "pulled back to the locked spot");
        game.tick(60);
        assertTrue(animation(geode).contains("closing"), animation(geode));
        // A 100-point hit from the geode's own damage source must return false.
        assertFalse(geode.m_6469_(geode.m_269291_().m_287172_(), 100), "invulnerable");
        // A player out of its 32-block reach is not taken: it stays closed.
        player().m_6021_(x + 100, player().m_20186_(), player().m_20189_());
        // 100 blocks is beyond the geode's reach, so after 100 more ticks it must be closed again.
        game.tick(100);
        assertTrue(animation(geode).contains("closed"), animation(geode));
    }

    @Test
    void dontLookStalksThenChasesAndItsJumpscareKills() {
        game.type("/donotjoinevent dontlook");
        assertRecorded("chat", "run");
        DontLookEntity dontLook = (DontLookEntity) player().m_284548_().m_45976_(DontLookEntity.class,
                player().m_20191_().m_82400_(80)).get(0);
        // Nineteen rounds of 10 ticks (190 ticks); whenever it is closer than 30 blocks the player
        // moves 30 further along x, so it must still be stalking at every check.
        for (int t = 0; t < 190; t += 10) { // the player keeps running away while it stalks
            game.tick(10);
            assertFalse(dontLook.isChasing(), "still stalking");
            if (dontLook.m_20270_(player()) < 30) {
                player().m_6021_(player().m_20185_() + 30, player().m_20186_(), player().m_20189_());
            }
        }
        // With these 20 ticks, 210 ticks have passed, after which it must be chasing.
        game.tick(20);
        assertTrue(dontLook.isChasing(), "chasing after 200 ticks");
        // Being 2 blocks away for one tick is enough to start the jumpscare.
        moveNear(dontLook, 0, 2);
        game.tick();
        assertTrue(dontLook.isJumpscare());
        assertRecorded("sound", "dontlookjumpscare");
        game.tick(40); // its 100-damage hit lands within the jumpscare's 40 ticks
        assertRecorded("chat", "Dev was slain by do_not_join:dont_look");
        // Once the player is dead the jumpscare flag must clear.
        assertFalse(dontLook.isJumpscare(), "no player left to scare");
    }

    @Test
    void dontLookNeitherMovesNorHitsAPlayerWhoWalksUpWhileItStalks() {
        DontLookEntity dontLook = spawn(ModEntities.DONT_LOOK, 20, 0);
        game.tick(20);
        // The player stands 1 block from it on x while it stalks; over 60 ticks it must neither
        // chase, hit nor move.
        player().m_6021_(dontLook.m_20185_() + 1.0, dontLook.m_20186_(), dontLook.m_20189_());
        double x = dontLook.m_20185_();
        game.tick(60);
        assertFalse(dontLook.isChasing(), "still stalking");
        assertTrue(recorded("chat", "was slain").isEmpty(), "not hit");
        assertEquals(x, dontLook.m_20185_(), 1e-6, "stood still");
    }

    @Test
    void theClientCopyOfAChasingDontLookLoopsItsChaseNoise() throws ReflectiveOperationException {
        // The entity is built in the client level and ticked directly without being added, so only
        // its client-side tick logic runs.
        DontLookEntity seen = ModEntities.DONT_LOOK.get().m_20615_(net.minecraft.client.Minecraft.getInstance().f_91073_);
        seen.m_7678_(player().m_20185_() + 5, player().m_20186_(), player().m_20189_(), 0, 0);
        // With the flag unset, a tick must start no noise.
        seen.m_8119_();
        assertTrue(recorded("sound", "dont_look_loudnoise").isEmpty(), "no noise while it stares");
        var chasing = DontLookEntity.class.getDeclaredField("CHASING");
        chasing.setAccessible(true); // the synced flag the server sets when the chase starts
        // The private CHASING accessor is read by reflection and set to true in the entity's
        // synced data, in the way the server would.
        seen.f_19804_.m_135381_((net.minecraft.network.syncher.EntityDataAccessor<Boolean>) chasing.get(null), true);
        seen.m_8119_();
        // Two ticks with the flag set must start the sound only once, as a loop, and not restart
        // it each tick.
        seen.m_8119_();
        List<String> noise = recorded("sound", "dont_look_loudnoise");
        assertEquals(1, noise.size(), "started once");
        assertTrue(noise.get(0).endsWith("(looping)"));
    }

    @Test
    void humanAndDoppelgangerTurnIntoTheirChasersWhenReached() {
        Entity human = spawn(ModEntities.HUMAN, 0, 2.5);
        Entity stand = spawn(ModEntities.PLAYER79_STAND, 5, 0);
        game.type("/donotjoinevent doppelganger");
        DoppelgangerEntity doppel = player().m_284548_().m_45976_(DoppelgangerEntity.class,
                player().m_20191_().m_82400_(60)).get(0);
        // The doppelganger takes the player's name, "Dev".
        assertEquals("Dev", doppel.m_7755_().getString());
        // Only the doppelganger is moved; the human at 2.5 blocks and the stand at 5 blocks are
        // already near, and within three ticks all three must be replaced.
        moveNear(doppel, -2, 0);
        game.tick(3);
        assertTrue(human.m_213877_() && stand.m_213877_() && doppel.m_213877_());
        assertRecorded("entity+", "CorruptedHumanEntity");
        assertRecorded("entity+", "Player79FormEntity");
        assertRecorded("entity+", "Player79Entity");
        assertRecorded("sound", "player79scream");
        assertRecorded("sound", "corrupted_human_chase");
    }

    @Test
    void glitchKillsAHurtablePlayerAndSparesASpectator() {
        // In spectator mode the glitch must still leave without killing the player.
        player().m_143403_(GameType.SPECTATOR);
        Entity spared = spawn(ModEntities.GLITCH, 4, 0);
        game.tick(2);
        assertTrue(spared.m_213877_());
        assertFalse(player().m_21224_());
        player().m_143403_(GameType.SURVIVAL);
        // A second glitch in survival mode must kill the player within the same two ticks.
        spawn(ModEntities.GLITCH, 4, 0);
        game.tick(2);
        assertTrue(player().m_21224_());
    }

    @Test
    void ghoulBitesOnContactAndLeavesOnItsTwentiethTick() {
        Entity ghoul = spawn(ModEntities.GHOUL, 0.5, 0);
        // The ghoul starts half a block away, so it touches the player within five ticks.
        game.tick(5);
        assertRecorded("sound", "ghoul_scream");
        assertTrue(player().hasActiveEffect(MobEffects.f_216964_) && player().hasActiveEffect(MobEffects.f_19612_));
        // 5 + 16 = 21 ticks in total, past its twentieth tick.
        game.tick(16);
        assertTrue(ghoul.m_213877_());
    }

    @Test
    void usKillsThePlayerWithinTwoBlocks() {
        // At 1.5 blocks it is within its two-block kill range; three ticks kill the player and
        // remove it.
        Entity us = spawn(ModEntities.US, 0, 1.5);
        game.tick(3);
        assertTrue(player().m_21224_());
        assertTrue(us.m_213877_());
    }

    @Test
    void nearChasersEndWithTheirOwnScare() {
        Entity waits = spawn(ModEntities.THE_ONE_THAT_WAITS, 0.8, 0);
        Entity zero = spawn(ModEntities.ZERO, -0.8, 0);
        game.tick(3);
        assertTrue(waits.m_213877_() && zero.m_213877_());
        assertRecorded("sound", "theonethatwaits_jumpscare");
        assertRecorded("sound", "zero_explode");
        // Both start 0.8 blocks away on opposite sides, so both reach the player in three ticks.
        assertTrue(player().hasActiveEffect(MobEffects.f_216964_), "darkness from The One That Waits");
    }

    @Test
    void systemChasesASeenPlayerAndDisconnectsThemOnReach() {
        Entity system = spawn(ModEntities.SYSTEM, 10, 0);
        // In 100 ticks it has to start its chase, show its image, reach the player from 10 blocks
        // away and disconnect them.
        game.tick(100);
        assertRecorded("sound", "system_chase");
        assertRecorded("overlay", "system_image");
        assertTrue(system.m_213877_(), "gone once it reached the player");
        assertRecorded("screen", "Disconnected: Soon It will be ours now!");
    }

    @Test
    void unknownPhaseTwoSlowsTheWorldUntilTheLastOneLeaves() {
        Entity escape = spawn(ModEntities.UNKNOWN_PHASE2, 40, 0);
        // The slow-motion packet is checked before any tick, so it must be sent when the entity is
        // added.
        assertRecorded("packet", "SlowMotionPacket");
        game.tick(101);
        assertRecorded("packet", "UnknownTeleportPacket");
        assertTrue(escape.m_20270_(player()) < 40, "teleported closer");
        // The SlowMotionPacket count is taken before removal; exactly one more afterwards shows
        // that the slowdown ends when this one leaves.
        int before = recorded("packet", "SlowMotionPacket").size();
        escape.m_146870_();
        game.tick();
        assertEquals(before + 1, recorded("packet", "SlowMotionPacket").size());
        assertRecorded("sound", "stop do_not_join:unknown_chase_theme");
    }

    @Test
    void loreHandDescendsHuntsAndGrabsThePlayer() {
        Entity hand = spawn(ModEntities.LORE_HAND, 0, 0);
        game.tick();
        // It starts at the player's position and, after one tick, must be about 34 blocks above
        // it, with a tolerance of 1.
        assertEquals(player().m_20186_() + 34, hand.m_20186_(), 1.0, "starts high above its target");
        game.tick(180);
        // One grab of 8 from the player's 20 health leaves 12.
        assertEquals(12.0F, player().m_21223_(), "one grab for 8");
        assertTrue(player().hasActiveEffect(MobEffects.f_216964_));
        game.tick(100);
        assertRecorded("chat", "Dev was slain by do_not_join:lore_hand");
        // After the player dies it must remove itself and not look for a new target.
        assertTrue(hand.m_213877_(), "with its target dead it vanishes for good");
    }

    @Test
    void outCastFleesFromANearPlayer() {
        Entity outcast = spawn(ModEntities.OUTCAST, 10, 0);
        assertRecorded("sound", "outcast_spawn");
        // The distance is measured right after spawning; after 30 ticks of fleeing it must be
        // larger.
        double before = outcast.m_20270_(player());
        game.tick(30);
        assertRecorded("sound", "outcast_chase");
        assertTrue(outcast.m_20270_(player()) > before, "it runs away");
    }

    @Test
    void aFleeingOutCastLeavesOnceItsPlayerIsFarOff() {
        Entity outcast = spawn(ModEntities.OUTCAST, 10, 0);
        game.tick(5);
        assertRecorded("sound", "outcast_chase");
        // The player moves 300 blocks along x, and within 40 ticks the fleeing outcast must remove
        // itself.
        player().m_6021_(player().m_20185_() + 300, player().m_20186_(), player().m_20189_());
        game.tick(40);
        assertTrue(outcast.m_213877_(), "no player left to flee from");
    }
}
