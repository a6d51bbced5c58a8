// Stand-in for the host's PauseScreen.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

import standin.Recorder;

/** The game menu: "Back to Game" on top, "Save and Quit to Title" at the bottom. */
public class PauseScreen extends Screen {
    private final boolean showPauseMenu;

    public PauseScreen(boolean showPauseMenu) {
        super(Component.m_237113_(showPauseMenu ? "Game Menu" : "Game Paused"));
        this.showPauseMenu = showPauseMenu;
    }

    @Override
    protected void m_7856_() {
        if (!showPauseMenu) {
            return;
        }
        int x = f_96543_ / 2 - 102;
        int y = f_96544_ / 4 + 8;
        m_142416_(Button.m_253074_(Component.m_237113_("Back to Game"), button -> f_96541_.m_91152_(null))
                .m_252987_(x, y + 24 - 16, 204, 20).m_253136_());
        m_142416_(Button.m_253074_(Component.m_237113_("Options..."), button -> { })
                .m_252987_(x, y + 96 - 16, 98, 20).m_253136_());
        m_142416_(Button.m_253074_(Component.m_237113_("Save and Quit to Title"), button -> {
            Recorder.record("screen", "Save and Quit to Title pressed");
            f_96541_.logOut();
        }).m_252987_(x, y + 120 - 16, 204, 20).m_253136_());
    }

    /** render: the darkened background behind the menu, then the buttons. */
    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        if (showPauseMenu) {
            m_280273_(graphics);
        }
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }
}
