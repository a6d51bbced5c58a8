/*
 * Triggers each client effect, either by sending its packet straight to the player or by typing
 * its event command, and then reads the recorded overlay, sound, screen and packet lines over the
 * following ticks. The parameterized test gives each effect a fragment of its drawn line, a length
 * in ticks and whether it blinks. It checks that the effect is drawn for about that long and that
 * nothing of it is drawn ten ticks later. Other tests cover effects with extra rules: tricks run
 * once per player, silence, watching bound to the inventory screen, camera roll, a native alert
 * thread, a post effect and overlays that only their own packet ends.
 */
package com.example.donotjoin.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.donotjoin.GameHarness;
import com.example.donotjoin.network.*;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.sounds.SoundSource;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import standin.Recorder;

/** K1: each packet effect on the client, triggered as the game triggers it, drawn over the following frames, then ended. */
class PacketEffectsTest extends GameHarness {
    /** The packets the entities and the sandbox event send (their server conditions are the entities' jobs). */
    private static final Map<String, Supplier<Object>> PACKETS = Map.of(
            "forgotten", JumpscarePacket::new, "split", SplitJumpscarePacket::new,
            "aberration", AberrationOverlayPacket::new, "sandbox", SandboxJumpscarePacket::new,
            "unknownteleport", UnknownTeleportPacket::new, "death", Player79DeathJumpscarePacket::new,
            "escapetitle", () -> new EscapeTitlePacket(80), "system", SystemImagePacket::new);
    private static final Minecraft MC = Minecraft.getInstance();

    /**
     * A name found in PACKETS is sent as that packet, and any other name is typed as a
     * /donotjoinevent command.
     */
    private void trigger(String what) {
        if (PACKETS.containsKey(what)) ModNetwork.sendToPlayer(PACKETS.get(what).get(), player());
        else game.type("/donotjoinevent " + what);
    }

    /**
     * Each row gives the trigger name, a fragment that every drawn line of the effect contains,
     * the effect's length in ticks, and whether it blinks, meaning it is drawn in fewer frames
     * than it lasts.
     */
    @ParameterizedTest(name = "{0}")
    @CsvSource(delimiter = '|', textBlock = """
            crosshairblink     | fill 212,110 to 214,130 #FFFF0000                 | 40  | true
            skyflicker         | fill 0,0 to 427,240 #66000000                     | 80  | true
            moonblink          | fill 196,30 to 230,64 #EE000000                   | 80  | false
            fakehungerdrop     | blit minecraft:textures/gui/icons.png at 223,201  | 60  | true
            flashback          | textures/gui/flashback1.png at 0,0 size 427x240   | 200 | true
            unknownadvancement | text "<o> <o>" at 275,7                           | 100 | false
            escapetitle        | text "ESCAPE" centred at 213,80 #00FF0000         | 80  | false
            forgotten          | blit do_not_join:textures/gui/forgotten_jumpscare | 20  | false
            split              | blit do_not_join:textures/gui/split_jumpscare     | 20  | false
            aberration         | blit do_not_join:textures/gui/aberration_overlay  | 40  | false
            sandbox            | blit do_not_join:textures/gui/sandbox_jumpscare   | 20  | false
            system             | blit do_not_join:textures/gui/system_image        | 10  | false
            unknownteleport    | fill 0,0 to 427,240 #AAFFFFFF                     | 3   | false
            death              | do_not_join:textures/gui/player79_death/frame_    | 40  | false
            """)
    void anEffectIsDrawnForItsTicksThenEnds(String trigger, String drawn, int ticks, boolean blinks) {
        trigger(trigger);
        // Ticking one less than the length keeps the count inside the effect's life. With 40
        // ticks, a steady effect must show in at least 38 of the 39 frames, and a blinking one in
        // fewer than 39.
        game.tick(ticks - 1);
        int frames = recorded("overlay", drawn).size();
        assertTrue(frames > 0 && (blinks ? frames < ticks - 1 : frames >= ticks - 2), drawn + " drawn in " + frames + " frames");
        Recorder.clear();
        // Ten more ticks are past the end of every effect, so any line still drawn fails the test.
        game.tick(10);
        assertEquals(0, recorded("overlay", drawn).size(), drawn + " still drawn");
    }

    @Test
    void theDeathJumpscarePlaysItsSoundAndFramesInOrderOverAnOpenScreen() {
        // Pausing opens a screen first, so the jumpscare has to draw over it.
        MC.pauseGame();
        ModNetwork.sendToPlayer(new Player79DeathJumpscarePacket(), player());
        game.tick(40);
        assertRecorded("sound", "do_not_join:player79_jumpscare");
        var frames = recorded("overlay", "player79_death/frame_");
        // The sequence must start at frame_01 and reach frame_39 within the 40 ticks.
        assertTrue(frames.get(0).contains("frame_01") && frames.get(frames.size() - 1).contains("frame_39"), frames::toString);
    }

    @Test
    void serverTimedHudTricksRunOncePerPlayerUntilTheServerEndsThem() {
        MC.f_91066_.f_92063_ = true;    // F3
        MC.f_91066_.thirdPerson = true; // so the player's own skin is drawn
        for (String e : new String[] {"zerohudgravity", "wrongcoordinates", "missingskin", "betatext", "upsidedown"})
            game.type("/donotjoinevent " + e);
        // After five ticks all five tricks show: a moved HUD line, negative coordinates, the
        // missing texture on the player's skin, the beta text, and the upside-down language with
        // its resource reload.
        game.tick(5);
        assertRecorded("overlay", " moved ");
        assertRecorded("overlay", "text \"XYZ: -0.500 / ");
        assertRecorded("overlay", "player Dev drawn with entity_translucent(minecraft:missingno)");
        assertRecorded("overlay", "Minecraft Beta 1.7.3");
        assertEquals("en_ud", MC.m_91102_().m_264236_());
        assertRecorded("screen", "resources reloaded (language en_ud)");

        // A repeated betatext or upsidedown command while the trick runs sends no packet, which is
        // the once-per-player rule.
        Recorder.clear();
        game.type("/donotjoinevent betatext");
        game.type("/donotjoinevent upsidedown");
        assertTrue(recorded("packet", "BetaTextEventPacket").isEmpty() && recorded("packet", "UpsideDownLanguagePacket").isEmpty());

        // 3600 ticks outlast the tricks. The two ticks after the clear must show none of them, and
        // the normal coordinates, skin and en_us language must be back.
        game.tick(3600);
        Recorder.clear();
        game.tick(2);
        assertTrue(recorded("overlay", " moved ").isEmpty() && recorded("overlay", "Beta").isEmpty());
        assertRecorded("overlay", "text \"XYZ: 0.500 / ");
        assertRecorded("overlay", "player Dev drawn with entity_translucent(minecraft:textures/entity/player/wide/steve.png)");
        assertEquals("en_us", MC.m_91102_().m_264236_());
        // F3 and third person are switched off again, so later tests in this class start from the
        // default view.
        MC.f_91066_.f_92063_ = MC.f_91066_.thirdPerson = false;
    }

    @Test
    void silenceDropsEverySoundForItsTicks() {
        game.type("/donotjoinevent silence");
        assertRecorded("chat", "<player79> be quiet");
        // Plays the jumpscare sound through the level at (0.5, 64, 0.5), where the player can hear
        // it.
        Runnable knock = () -> player().m_284548_().m_6263_(null, 0.5, 64, 0.5,
                com.example.donotjoin.registry.ModSounds.PLAYER79_JUMPSCARE.get(), SoundSource.HOSTILE, 1.0F, 1.0F);
        game.tick(1);
        knock.run();
        // The sound is dropped one tick into the silence and plays again 101 ticks in, so the
        // silence ends somewhere between those two points.
        assertTrue(recorded("sound", "player79_jumpscare").isEmpty());
        game.tick(100);
        knock.run();
        assertRecorded("sound", "player79_jumpscare");
    }

    @Test
    void player79WatchesOnlyFromTheInventoryScreens() {
        game.type("/donotjoinevent inventorywatching");
        // The pause screen is open but is not an inventory screen, so player79 must not be drawn.
        MC.pauseGame();
        game.tick(2);
        assertTrue(recorded("overlay", "player79.png").isEmpty());
        MC.m_91152_(new InventoryScreen(MC.f_91074_));
        game.tick(2);
        assertRecorded("overlay", "blit do_not_join:textures/entity/player79.png");
        // After 400 more ticks the watching has run out even though the inventory screen is still
        // open.
        game.tick(400);
        Recorder.clear();
        game.tick(1);
        assertTrue(recorded("overlay", "player79.png").isEmpty());
        MC.m_91152_(null);
    }

    @Test
    void theScreenTiltsUpToSevenDegreesEasingInAndOut() {
        game.type("/donotjoinevent screentilt");
        // The absolute roll counts a tilt either way. The roll after the first tick must be under
        // one degree, and the peak over 100 ticks must pass five degrees without going over seven.
        float max = 0, first = 0;
        for (int t = 0; t < 100; t++) {
            game.tick();
            float roll = Math.abs(MC.f_91063_.cameraRoll);
            if (t == 0) first = roll;
            max = Math.max(max, roll);
        }
        assertTrue(first < 1.0F && max > 5.0F && max <= 7.0F, first + " / " + max);
        // Two ticks later the roll must be exactly zero, not merely small.
        game.tick(2);
        assertEquals(0.0F, MC.f_91063_.cameraRoll);
    }

    @Test
    void theNativeAlertOpensOnItsOwnDaemonThread() throws InterruptedException {
        game.type("/donotjoinevent lwjgl");
        assertRecorded("packet", "LWJGLAlertPacket");
        // The alert thread is found by its name among all live threads; orElseThrow fails the test
        // if it had not started when the packet was recorded.
        Thread alert = Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.getName().equals("DoNotJoin-Native-Alert")).findFirst().orElseThrow();
        // A daemon thread does not stop the JVM from exiting.
        assertTrue(alert.isDaemon());
        alert.join(60000); // without a display tinyfd gives up (a thread still in native code delays the JVM exit); with one, it is left open
    }

    @Test
    void veilwalkerShaderStartsFlickersAndStops() {
        String effect = "post effect minecraft:shaders/post/deconverge.json";
        ModNetwork.sendToPlayer(new VeilwalkerShaderPacket(VeilwalkerShaderPacket.Action.START), player());
        assertRecorded("overlay", effect + " loaded");
        Recorder.clear();
        // FLICKER shuts the effect down, and it must be loaded again within three ticks.
        ModNetwork.sendToPlayer(new VeilwalkerShaderPacket(VeilwalkerShaderPacket.Action.FLICKER), player());
        assertRecorded("overlay", effect + " shut down");
        game.tick(3);
        assertRecorded("overlay", effect + " loaded");
        ModNetwork.sendToPlayer(new VeilwalkerShaderPacket(VeilwalkerShaderPacket.Action.STOP), player());
        Recorder.clear();
        // After STOP, a FLICKER must not bring the effect back: it draws no line for five ticks
        // and leaves no current effect.
        ModNetwork.sendToPlayer(new VeilwalkerShaderPacket(VeilwalkerShaderPacket.Action.FLICKER), player());
        game.tick(5);
        assertTrue(recorded("overlay", effect).isEmpty());
        assertEquals(null, MC.f_91063_.currentEffect());
    }

    @Test
    void binaryErrorAndSandboxTransitionStayUntilTheirOwnFalse() {
        ModNetwork.sendToPlayer(new SandboxTransitionPacket(true), player());
        game.tick(100);
        // The black fill is drawn in every one of the 100 frames, so the transition has no timeout
        // of its own.
        assertEquals(100, recorded("overlay", "fill 0,0 to 427,240 #FF000000").size());
        ModNetwork.sendToPlayer(new BinaryErrorOverlayPacket(true), player()); // a newer one replaces it
        ModNetwork.sendToPlayer(new SandboxTransitionPacket(false), player()); // and is not ended by the other's false
        Recorder.clear();
        game.tick(50);
        // For 50 ticks the binary error is drawn every frame and the black fill never is.
        assertEquals(50, recorded("overlay", "blit do_not_join:textures/gui/binary_error.png").size());
        assertTrue(recorded("overlay", "#FF000000").isEmpty());
        ModNetwork.sendToPlayer(new BinaryErrorOverlayPacket(false), player());
        Recorder.clear();
        game.tick(2);
        assertTrue(recorded("overlay", "binary_error").isEmpty());
    }

    @Test
    void wakeTextShowsWithF3AndKickMakesTheClientHardcore() {
        game.type("/donotjoinevent wake");
        game.tick(25);
        // Without F3 the text is not drawn at any point during the 25 ticks.
        assertTrue(recorded("overlay", "BLOCKS AWAY").isEmpty());
        // One tick with F3 on must draw the line exactly once, at 4,80 with a shadow.
        MC.f_91066_.f_92063_ = true;
        game.tick(1);
        MC.f_91066_.f_92063_ = false;
        assertTrue(recorded("overlay", "BLOCKS AWAY\" at 4,80 #00FFFFFF shadow").size() == 1);
        assertTrue(!Player79ClientHardcore.isEnabled());
        // Kicking player79 turns the client's hardcore flag on with no tick in between. The flag
        // is switched back off so later tests in this class start without it.
        game.type("/kick player79");
        assertTrue(Player79ClientHardcore.isEnabled());
        Player79ClientHardcore.setEnabled(false);
    }
}
