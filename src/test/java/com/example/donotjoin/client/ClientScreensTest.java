/*
 * Drives the mod's client screens through their own mouse and key handlers, reading results from
 * the recorded overlay and chat lines. Breaking diamond ore must open twenty questions and then a
 * captcha before the block can break. Using the computer opens a browser that gets scaled input
 * and closes on Escape. The interval button on the settings screen cycles up to 600 seconds and
 * then wraps to 30. Widgets are looked up by the start of their label, and the first match is
 * used.
 */
package com.example.donotjoin.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cinemamod.mcef.MCEFBrowser;
import com.example.donotjoin.GameHarness;
import com.example.donotjoin.client.gui.ComputerScreen;
import com.example.donotjoin.client.gui.DiamondCaptchaScreen;
import com.example.donotjoin.client.gui.DiamondQuestionScreen;
import com.example.donotjoin.config.DoNotJoinClientConfig;
import com.example.donotjoin.registry.ModBlocks;
import java.lang.reflect.Field;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.client.ConfigScreenHandler;
import org.junit.jupiter.api.Test;
import standin.Recorder;

/** K4: the diamond question and captcha screens, the computer screen and the settings interval, driven as a player would. */
class ClientScreensTest extends GameHarness {
    private static final Minecraft MC = Minecraft.getInstance();

    /**
     * Searches the current screen's children for the first widget whose message starts with the
     * label. If none matches, the AssertionError names the screen, so a missing button fails with
     * that context.
     */
    private static AbstractWidget widget(String label) {
        return MC.f_91080_.m_6702_().stream().filter(w -> w instanceof AbstractWidget a && a.getMessage().getString().startsWith(label))
                .map(AbstractWidget.class::cast).findFirst().orElseThrow(() -> new AssertionError("no " + label + " on " + MC.f_91080_));
    }

    private static void click(String label) {
        AbstractWidget w = widget(label);
        // Presses the left button one pixel inside the widget's top-left corner.
        MC.f_91080_.m_6375_(w.getX() + 1, w.m_252907_() + 1, 0);
    }

    /** Clicks into the answer box, types, waits a tick (the button follows the box), clicks the button. */
    private void answer(String text, String button) {
        AbstractWidget box = MC.f_91080_.m_6702_().stream().filter(w -> w instanceof EditBox).map(EditBox.class::cast).findFirst().orElseThrow();
        MC.f_91080_.m_6375_(box.getX() + 1, box.m_252907_() + 1, 0);
        MC.f_91080_.typeText(text);
        game.tick(1);
        click(button);
    }

    private static String captchaCode() {
        Recorder.clear();
        // Clearing first and rendering one frame leaves only this frame's draws, so get(0) is the
        // code shown now.
        MC.renderFrame(0);
        String line = recorded("overlay", "centred at 213,100 #00FFFFFF").get(0); // the code, 62 below the panel top
        return line.substring(line.indexOf('"') + 1, line.lastIndexOf('"'));
    }

    @Test
    void breakingDiamondOreAsksTwentyQuestionsThenTheCaptcha() {
        BlockPos ore = player().m_20183_().m_7918_(1, 0, 0);
        player().m_284548_().m_7731_(ore, Blocks.f_50089_.m_49966_(), 3);
        // While the questions are pending, breaking fails: the ore stays and the question screen
        // opens instead.
        assertTrue(!player().f_8941_.breakBlock(ore));
        assertTrue(MC.f_91080_ instanceof DiamondQuestionScreen);
        MC.f_91080_.m_7933_(256, 0, 0); // Esc does not close it
        answer("   ", "Answer");         // a blank answer does not move on
        MC.renderFrame(0);
        assertRecorded("overlay", "text \"Question 1/20\"");
        // Twenty answers lead from Question 1/20 onto the captcha screen.
        for (int i = 0; i < 20; i++) answer("yes", "Answer");
        assertTrue(MC.f_91080_ instanceof DiamondCaptchaScreen);

        String code = captchaCode();
        assertTrue(code.matches("[A-HJ-NP-Z2-9]{5}"), code);
        // The wrong answer can never equal the code: it is ZZZZZ, or YYYYY when the code itself is
        // ZZZZZ.
        answer("ZZZZZ".equals(code) ? "YYYYY" : "ZZZZZ", "Verify");
        Recorder.clear();
        MC.renderFrame(0);
        assertRecorded("overlay", "text \"try again\"");
        assertEquals(code, captchaCode());       // a wrong answer keeps the code
        // After 40 ticks the try again text is gone while a code is still shown, so the warning is
        // timed.
        game.tick(40);
        assertTrue(captchaCode() != null && recorded("overlay", "try again").isEmpty());
        answer("  " + code.toLowerCase() + " ", "Verify"); // case and outer spaces do not count
        assertEquals(null, MC.f_91080_);
        assertRecorded("chat", "The diamonds are yours now.");
        // Once the captcha is passed, breaking the same ore succeeds.
        assertTrue(player().f_8941_.breakBlock(ore));
    }

    @Test
    void usingTheComputerOpensTheBrowserUntilEscape() throws Exception {
        BlockPos pos = player().m_20183_().m_7918_(0, 0, 2);
        player().m_284548_().m_7731_(pos, ModBlocks.COMPUTER.get().m_49966_(), 3);
        player().f_8941_.useBlock(pos);
        game.tick(1);
        assertTrue(MC.f_91080_ instanceof ComputerScreen, String.valueOf(MC.f_91080_));
        // The browser field is private and is read by reflection, so renaming it in ComputerScreen
        // breaks this test.
        Field f = ComputerScreen.class.getDeclaredField("browser");
        f.setAccessible(true);
        MCEFBrowser browser = (MCEFBrowser) f.get(MC.f_91080_);
        assertEquals("https://copy.sh/v86/?profile=windows95", browser.getURL());
        assertEquals(854, browser.getWidth()); // full screen in pixels
        MC.f_91080_.m_6375_(100, 50, 0);
        MC.f_91080_.m_7933_(65, 0, 0);
        // The screen first resizes the browser to the full window. The click at 100,50 arrives as
        // 200,100, which is the same factor of two as 854 pixels to the 427-wide frame the overlay
        // tests draw in. Key 65 passes through unchanged.
        assertEquals("[resize 854 480, mousePress 200 100 0, keyPress 65 0 0]", browser.getInputLog().toString());
        MC.f_91080_.m_7933_(256, 0, 0);
        assertEquals(null, MC.f_91080_);
        // Escape both clears the screen and closes the browser.
        assertTrue(browser.isClosed());
    }

    @Test
    void theSettingsScreenIntervalWrapsFrom600To30() {
        Screen parent = new PauseScreen(true);
        MC.m_91152_(parent);
        MC.m_91152_(ConfigScreenHandler.getScreenFactoryFor("do_not_join").orElseThrow().apply(MC, parent));
        int interval = DoNotJoinClientConfig.EVENT_INTERVAL_SECONDS.get();
        // Clicks until the value reads 600, at most twenty times, so the loop ends even if the
        // cycle never gets there; the assertion below then fails.
        for (int i = 0; i < 20 && DoNotJoinClientConfig.EVENT_INTERVAL_SECONDS.get() != 600; i++) click("Event Interval");
        assertEquals("Event Interval: 600s", widget("Event Interval").getMessage().getString());
        // One more click past 600 wraps the value to 30, and the label follows the config value at
        // once.
        click("Event Interval");
        assertEquals(30, DoNotJoinClientConfig.EVENT_INTERVAL_SECONDS.get());
        assertEquals("Event Interval: 30s", widget("Event Interval").getMessage().getString());
        // The interval is restored and the screen cleared, so later tests in this class start from
        // the same settings.
        DoNotJoinClientConfig.EVENT_INTERVAL_SECONDS.set(interval);
        MC.m_91152_(null);
    }
}
