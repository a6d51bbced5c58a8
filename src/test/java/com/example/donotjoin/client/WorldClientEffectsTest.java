/*
 * Tests the client-side effects by moving the player or spawning entities and then ticking the
 * game. The checked effects are the beast-chase overlay frames, the moon-blink and closed-eyes
 * overlays, the looping ambience and post filter of each dimension, the fog values, the snowstorm
 * particles, the skyboxes and slow motion. Each test drives the game through GameHarness and reads
 * the Recorder log of overlays, sounds, particles and packets. Many tests clear that log just
 * before the tick they check, so that earlier frames cannot satisfy or spoil the counts.
 */
package com.example.donotjoin.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.donotjoin.GameHarness;
import com.example.donotjoin.entity.Player79BeastEntity;
import com.example.donotjoin.network.ModNetwork;
import com.example.donotjoin.network.SlowMotionPacket;
import com.example.donotjoin.registry.ModDimensions;
import com.example.donotjoin.registry.ModEntities;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import standin.Recorder;

/** K2 chase/close-eyes overlays and K3 the effects bound to a dimension. */
class WorldClientEffectsTest extends GameHarness {
    /**
     * One shared client instance whose renderer fields (fog, fov, camera yaw) the tests read
     * directly.
     */
    private static final Minecraft MC = Minecraft.getInstance();

    private void goTo(ResourceKey<Level> key) {
        // Every destination uses the same spot, x 0.5, y 80, z 0.5, with yaw and pitch 0.
        player().m_8999_(game.server.m_129880_(key), 0.5, 80, 0.5, 0, 0);
    }

    /** An aggressive beast 20 blocks from the player. */
    private Player79BeastEntity chasingBeast() {
        Player79BeastEntity beast = ModEntities.PLAYER79_BEAST.get().m_20615_(player().m_284548_());
        // The beast is placed 20 blocks along z from the spot the player is moved to at x 0.5, z
        // 0.5.
        beast.m_7678_(0.5, 64, 20.5, 0, 0);
        player().m_284548_().m_7967_(beast);
        beast.m_21561_(true);
        return beast;
    }

    @Test
    void theBeastChaseCyclesItsImagesWhileAnAggressiveBeastIsNear() {
        Player79BeastEntity beast = chasingBeast();
        // 61 ticks is long enough for all three chase images to be drawn at least once.
        game.tick(61);
        assertRecorded("overlay", "blit do_not_join:textures/gui/player79chaseeffect1.png at 0,0 size 427x240");
        assertRecorded("overlay", "player79chaseeffect2.png");
        assertRecorded("overlay", "player79chaseeffect3.png");
        beast.m_146870_();
        // Two ticks let the removal reach the client, and the log is cleared before two more
        // ticks, so that only frames drawn after the beast is gone are checked.
        game.tick(2);
        Recorder.clear();
        game.tick(2);
        assertTrue(recorded("overlay", "player79chaseeffect").isEmpty());
    }

    @Test
    void oneFrameDrawsTheChaseTheMoonAndClosedEyesOnceEach() {
        chasingBeast();
        game.type("/donotjoinevent moonblink");
        KeyMapping.setKey(67, true); // C closes the eyes
        // Two ticks let the command, the beast and the key press take effect; after the clear, a
        // single tick gives exactly one frame, so each count of 1 shows that overlay is not drawn
        // twice in one frame.
        game.tick(2);
        Recorder.clear();
        game.tick(1);
        KeyMapping.setKey(67, false);
        assertEquals(1, recorded("overlay", "player79chaseeffect1.png").size());
        assertEquals(1, recorded("overlay", "fill 196,30 to 230,64 #EE000000").size());
        assertEquals(1, recorded("overlay", "fill 0,0 to 427,240 #FF000000").size());
    }

    @ParameterizedTest(name = "{0}")
    @CsvSource({"THE_SEWERS,pipe_ambience", "BASEMENT,basement_ambience", "FAMILY_HOUSE,family_house_ambience",
            "CHRIST_HOUSE,christ_house_ambience", "HELL_BRIDGES,hell_bridges_ambience",
            "FORMER_GRASSLANDS,former_grasslands_ambience", "FLESH_DREAMS,fleshdreams_ambience", "TOLERANCE,tolerance_ambience"})
    void eachHauntedDimensionLoopsItsAmbienceUntilThePlayerLeaves(String dimension, String sound) throws Exception {
        // The CSV column names a static field of ModDimensions, which is read by reflection; the
        // cast is unchecked.
        goTo((ResourceKey<Level>) ModDimensions.class.getField(dimension).get(null));
        game.tick(3);
        // Only looping plays at volume 0.75 are counted, and exactly one over three ticks shows
        // that the loop starts once and not on every tick.
        assertEquals(1, recorded("sound", "do_not_join:" + sound + " AMBIENT volume 0.75").stream().filter(l -> l.endsWith("(looping)")).count());
        goTo(Level.f_46428_);
        game.tick(3);
        // Moving to Level.f_46428_ must stop the same sound.
        assertRecorded("sound", "stopped do_not_join:" + sound);
    }

    @Test
    void christHouseLoadsTheFilterOnceAndDropsItOnLeaving() {
        goTo(ModDimensions.CHRIST_HOUSE);
        game.tick(20);
        // Twenty ticks in the dimension still give one load, so the filter is not reloaded while
        // the player stays.
        assertEquals(1, recorded("overlay", "post effect do_not_join:shaders/post/arg_filter.json loaded").size());
        goTo(Level.f_46428_);
        game.tick(2);
        assertRecorded("overlay", "post effect do_not_join:shaders/post/arg_filter.json shut down");
    }

    @Test
    void toleranceAndTurbulentFogAndTheTurbulentSnowstorm() {
        goTo(ModDimensions.TOLERANCE);
        game.tick(1);
        var r = MC.f_91063_;
        // Exact float comparisons are used, so the effect must set these literal values.
        assertTrue(r.fogStart == 6.0F && r.fogEnd == 80.0F && r.fogRed == 0.72F && r.fogBlue == 0.74F);
        goTo(ModDimensions.TURBULENT);
        // Clearing before the single Turbulent tick makes the 75-snowflake record come from that
        // tick.
        Recorder.clear();
        game.tick(1);
        assertTrue(r.fogStart == 1.5F && r.fogEnd == 24.0F && r.fogRed == 0.01F);
        assertRecorded("particle", "75 x minecraft:snowflake");
        goTo(Level.f_46428_);
        game.tick(1);
        // Leaving for Level.f_46428_ must change the Turbulent fogEnd of 24 to 192.
        assertEquals(192.0F, r.fogEnd);
    }

    @ParameterizedTest(name = "{0}")
    @CsvSource({"MINECRAFT_2009,minecraft_2009_sky", "BINARY,binary_sky", "PARADISE,paradise_sky"})
    void skyboxDimensionsDrawTheirSky(String dimension, String sky) throws Exception {
        goTo((ResourceKey<Level>) ModDimensions.class.getField(dimension).get(null));
        game.tick(1);
        // Each sky is checked through a vertex draw with its own texture.
        assertRecorded("overlay", "vertices drawn with texture do_not_join:textures/environment/" + sky + ".png");
    }

    @Test
    void slowMotionSlowsThePlayerAndNarrowsTheView() {
        ModNetwork.sendToPlayer(new SlowMotionPacket(true), player());
        // The velocity is set on the server player; after one tick the client's copy is compared
        // with it.
        player().m_20334_(0.8, 0.4, 0.8);
        game.tick(1);
        Vec3 server = player().m_20184_(), local = MC.f_91074_.m_20184_();
        // The client's x velocity must be exactly a quarter of the server's, and its y velocity
        // unchanged; for example, a server x of 0.8 gives 0.2. The non-zero check stops 0 == 0
        // from passing.
        assertTrue(server.f_82479_ != 0 && local.f_82479_ == server.f_82479_ * 0.25 && local.f_82480_ == server.f_82480_, local + " / " + server);
        // A field of view of 70 narrowed by 0.92 gives 64.4.
        assertEquals(70.0 * 0.92, MC.f_91063_.fov, 1e-6);
        // The yaw becomes 3 × 360 + 10 = 1090 degrees.
        player().m_146922_(3 * 360.0F + 10.0F); // turned around three times, then 10 degrees
        game.tick(1);
        assertEquals(9.5F, MC.f_91063_.cameraYaw, 1e-3F);
        ModNetwork.sendToPlayer(new SlowMotionPacket(false), player());
        game.tick(1);
        // The off packet must bring the field of view back to exactly 70.
        assertEquals(70.0, MC.f_91063_.fov, 1e-6);
    }
}
