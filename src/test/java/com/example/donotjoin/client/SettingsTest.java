/*
 * Tests that the mod's client settings screen, opened from the pause screen through Forge's
 * config-screen factory, saves every switch to the client TOML file and that the values reach the
 * shared Config. It also checks that turned-off switches silence jumpscares, the filter and
 * ambience in the Christ House dimension. Two tests rewrite the common TOML file and call
 * ModLoader.reloadConfigs, which loads the client file first and then the common one. Each test
 * puts the files and spec values back at its end, because later tests read the same config
 * directory.
 */
package com.example.donotjoin.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.donotjoin.GameHarness;
import com.example.donotjoin.config.DoNotJoinClientConfig;
import com.example.donotjoin.network.ModNetwork;
import com.example.donotjoin.network.Player79DeathJumpscarePacket;
import com.example.donotjoin.network.SandboxJumpscarePacket;
import com.example.donotjoin.registry.Config;
import com.example.donotjoin.registry.ModDimensions;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.client.ConfigScreenHandler;
import org.junit.jupiter.api.Test;
import standin.ModLoader;
import standin.Recorder;

class SettingsTest extends GameHarness {
    /** Clicks the middle of the screen's widget whose label starts with the text. */
    private static void click(Screen screen, String label) {
        // Only the first child whose label starts with the text is taken, so a prefix such as
        // "Jumpscares" must not also start an earlier label; if none matches, orElseThrow fails
        // the test.
        AbstractWidget w = screen.m_6702_().stream().map(AbstractWidget.class::cast)
                .filter(c -> c.getMessage().getString().startsWith(label)).findFirst().orElseThrow();
        screen.m_6375_(w.getX() + w.getWidth() / 2.0, w.m_252907_() + w.getHeight() / 2.0, 0);
    }

    @Test
    void settingsFromTheModListAreSavedAndTakeEffect() throws Exception {
        Minecraft mc = Minecraft.getInstance();
        Screen modList = new PauseScreen(true);
        mc.m_91152_(modList);
        // The factory is given the pause screen as its parent, and the assertion after the clicks
        // expects that same instance back.
        mc.m_91152_(ConfigScreenHandler.getScreenFactoryFor("do_not_join").orElseThrow().apply(mc, modList));
        Screen settings = mc.f_91080_;
        // Each switch is clicked once to turn it off and Event Interval once to raise it; Done
        // must be last because it saves the file and closes the settings screen.
        for (String label : new String[] {"Horror Events", "Rare Events", "Arg Filter Shader", "Dimension Ambience", "Jumpscares", "Event Interval", "Done"}) {
            click(settings, label);
        }
        assertSame(modList, mc.f_91080_);
        // The screen is cleared before the file is read so that no open screen is left for the
        // rest of the test.
        mc.m_91152_(null);
        String file = Files.readString(ModLoader.configDir().resolve("do_not_join-client.toml"));
        for (String key : new String[] {"horrorEvents", "rareEvents", "argFilter", "ambience", "jumpscares"}) {
            assertTrue(file.contains(key + " = false"), file);
        }
        // One click is expected to leave 330 in the file; the end of this test writes 300 back.
        assertTrue(file.contains("eventIntervalSeconds = 330"), file);
        // The saved values also reach Config, including the derived rareEventsEnabled().
        assertFalse(Config.horrorEvents || Config.rareEvents || Config.rareEventsEnabled());

        // Christ House: no Arg filter shader and no ambience; a jumpscare packet draws nothing.
        player().teleportTo(game.server.getLevel(ModDimensions.CHRIST_HOUSE), 0.5, 80, 0.5, 0, 0);
        // The recorder is cleared here so that the checks below only see what the two packets
        // caused.
        Recorder.clear();
        ModNetwork.sendToPlayer(new SandboxJumpscarePacket(), player());
        ModNetwork.sendToPlayer(new Player79DeathJumpscarePacket(), player());
        game.tick(5);
        // The death-jumpscare packet still reaches the client; with jumpscares off it must draw
        // nothing and play nothing.
        assertRecorded("packet", "Player79DeathJumpscarePacket");
        assertTrue(recorded("overlay", "post effect").isEmpty() && recorded("sound", "ambience").isEmpty()
                && recorded("sound", "jumpscare").isEmpty() && recorded("overlay", "blit").isEmpty(),
                () -> String.join("\n", Recorder.lines()));
        // Turns every switch back on and resets the interval, then saves, so later tests do not
        // start with the horror features switched off.
        for (var value : List.of(DoNotJoinClientConfig.HORROR_EVENTS, DoNotJoinClientConfig.RARE_EVENTS, DoNotJoinClientConfig.ARG_FILTER,
                DoNotJoinClientConfig.AMBIENCE, DoNotJoinClientConfig.JUMPSCARES)) {
            value.set(true);
        }
        DoNotJoinClientConfig.EVENT_INTERVAL_SECONDS.set(300);
        DoNotJoinClientConfig.SPEC.save();
    }

    @Test
    void aSwitchOffInEitherFileHoldsWhicheverFileLoadsLast() throws Exception {
        Path common = ModLoader.configDir().resolve("do_not_join-common.toml");
        String original = Files.readString(common);
        // Only the client file changes here; the common file gets the other switch-off, so each
        // file turns off one flag.
        DoNotJoinClientConfig.HORROR_EVENTS.set(false); // as the screen's Horror Events and Done do
        DoNotJoinClientConfig.SPEC.save();
        Files.writeString(common, original.replace("rareEvents = true", "rareEvents = false"));
        // After the reload, both switch-offs hold at once: horrorEvents comes from the client file
        // and rareEvents from the common file.
        ModLoader.reloadConfigs(); // the common file loads after the client one, as at every start
        assertEquals(List.of(false, false), List.of(Config.horrorEvents, Config.rareEvents));
        DoNotJoinClientConfig.HORROR_EVENTS.set(true);
        // Saving the client spec alone, with no reload, is expected to bring Config.horrorEvents
        // back to true, while rareEvents keeps the common file's false.
        DoNotJoinClientConfig.SPEC.save();
        assertEquals(List.of(true, false), List.of(Config.horrorEvents, Config.rareEvents));
        // The original common text is written back and reloaded so that later tests see rareEvents
        // on again.
        Files.writeString(common, original);
        ModLoader.reloadConfigs();
    }

    @Test
    void commonScopophobiaSettingGatesItsEvents() throws Exception {
        Path common = ModLoader.configDir().resolve("do_not_join-common.toml");
        String original = Files.readString(common);
        // The test depends on the common file containing the exact text "scopophobia = true"; if
        // it does not, the replace changes nothing and the gate is never tested.
        Files.writeString(common, original.replace("scopophobia = true", "scopophobia = false"));
        ModLoader.reloadConfigs();
        game.type("/donotjoinevent scopophobia");
        game.type("/donotjoinevent invisiblescopophobia");
        game.tick();
        // Neither the visible nor the invisible command may add an entity whose record mentions
        // scopophobia.
        assertEquals(0, recorded("entity+", "scopophobia").size());

        // The original file is restored and reloaded so that the events work again in later tests.
        Files.writeString(common, original);
        ModLoader.reloadConfigs();
    }
}
