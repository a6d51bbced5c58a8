/*
 * Drives the computer block as a player would: a computer is set beside the player and used, and a
 * line is typed into its screen and sent with Enter. The right password grants access and then
 * moves the player to Binary. Wrong input is denied each time and leaves the player where they
 * started.
 */
package com.example.donotjoin.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import com.example.donotjoin.GameHarness;
import com.example.donotjoin.client.gui.ComputerScreen;
import com.example.donotjoin.registry.ModBlocks;
import com.example.donotjoin.registry.ModDimensions;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;

class ComputerTest extends GameHarness {
    /** Uses the computer next to the player and types the line into its screen, then Enter. */
    private Screen typeOnComputer(String line) {
        BlockPos pos = player().m_20183_().m_7918_(1, 0, 0);
        player().m_284548_().m_7731_(pos, ModBlocks.COMPUTER.get().m_49966_(), 3);
        player().f_8941_.useBlock(pos);
        Screen screen = Minecraft.getInstance().f_91080_;
        assertInstanceOf(ComputerScreen.class, screen);
        screen.typeText(line);
        screen.m_7933_(257, 28, 0);
        return screen;
    }

    @Test
    void typingPortalOnTheComputerLeadsToBinary() {
        typeOnComputer("PORTAL");
        assertRecorded("chat", "ACCESS GRANTED");
        // After 59 ticks the player is still home and after 61 they are in Binary, so these two
        // checks pin the delay of the move to within two ticks.
        game.tick(59);
        assertEquals(Level.f_46428_, player().m_284548_().m_46472_());
        game.tick(2);
        assertEquals(ModDimensions.BINARY, player().m_284548_().m_46472_());
        assertRecorded("sound", "pixelstartsound");
    }

    @Test
    void aWrongPasswordIsDeniedAndEachEnterSendsOnlyWhatWasTypedSinceTheLast() {
        Screen screen = typeOnComputer("portax");
        assertRecorded("chat", "ACCESS DENIED");
        // The count of two denials holds only if an Enter with nothing typed since the last one
        // adds no denial: the two are portax and porta, which Backspace (key 259) left after
        // portal.
        screen.m_7933_(257, 28, 0);
        screen.typeText("portal");
        screen.m_7933_(259, 14, 0);
        screen.m_7933_(257, 28, 0);
        game.tick(80);
        assertEquals(2, recorded("chat", "ACCESS DENIED").size());
        assertEquals(Level.f_46428_, player().m_284548_().m_46472_());
    }
}
