/*
 * Checks the sandbox event's close-your-eyes rule. Holding key C sets EyesClosed and blacks out
 * the screen. Forty held ticks end in exactly one outcome: a jumpscare packet or a move to the
 * sandbox dimension. Closing the eyes with no event running, or opening them too soon, leads to
 * neither.
 */
package com.example.donotjoin.event;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.donotjoin.GameHarness;
import com.example.donotjoin.registry.ModDimensions;
import net.minecraft.client.KeyMapping;
import org.junit.jupiter.api.Test;
import standin.Recorder;

class SandboxCloseEyesTest extends GameHarness {
    static final int KEY_C = 67;

    /**
     * Holds C for the given number of ticks, releases it, then runs 3 more ticks so the release is
     * handled before the next call.
     */
    void closeEyes(int ticks) {
        KeyMapping.setKey(KEY_C, true);
        game.tick(ticks);
        KeyMapping.setKey(KEY_C, false);
        game.tick(3);
    }

    @Test
    void eyesClosedFortyTicksEndInAJumpscareOrTheSandbox() {
        game.type("/donotjoinevent sandbox");
        assertRecorded("actionbar", "close your eyes.");
        KeyMapping.setKey(KEY_C, true);
        game.tick(2);
        // Two ticks are enough for the held key to set the flag in the player's persistent data.
        assertTrue(player().getPersistentData().m_128471_("EyesClosed"));
        assertRecorded("overlay", "fill 0,0 to 427,240 #FF000000"); // the screen goes black
        game.tick(40);
        KeyMapping.setKey(KEY_C, false);
        // The 25 ticks after release give the event time to end in its outcome and clear the flag.
        game.tick(25);
        assertFalse(player().getPersistentData().m_128471_("EyesClosed"));
        boolean jumpscare = !recorded("packet", "SandboxJumpscarePacket").isEmpty();
        boolean sandbox = player().m_284548_().m_46472_() == ModDimensions.SANDBOX;
        // jumpscare != sandbox requires exactly one outcome, and on failure the message lists
        // every recorded line except the overlay ones.
        assertTrue(jumpscare != sandbox, () -> String.join("\n", Recorder.lines().stream().filter(l -> !l.startsWith("[overlay]")).toList()));
        if (sandbox) {
            assertRecorded("packet", "SandboxTransitionPacket");
        }
    }

    @Test
    void openingTheEyesTooSoonStartsTheCountAgain() {
        closeEyes(20); // ignored: no event running
        game.type("/donotjoinevent sandbox");
        // Each hold lasts 30 ticks, below the 40 needed, and releasing starts the count again, so
        // the two holds never add up to 60.
        closeEyes(30);
        closeEyes(30);
        assertTrue(recorded("packet", "SandboxJumpscarePacket").isEmpty());
        assertTrue(recorded("teleport", "sandbox").isEmpty());
    }
}
