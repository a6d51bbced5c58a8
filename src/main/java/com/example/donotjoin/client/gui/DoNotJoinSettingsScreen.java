/*
 * Builds a single column of settings widgets bound to DoNotJoinClientConfig: five on/off toggles,
 * an event interval button and a Done button. The toggles and the interval button write into their
 * config values as soon as they change. SPEC.save() runs only from Done, which then returns to the
 * parent screen passed in.
 */
package com.example.donotjoin.client.gui;

import com.example.donotjoin.config.DoNotJoinClientConfig;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.common.ForgeConfigSpec;

public class DoNotJoinSettingsScreen extends Screen {
    private final Screen parent;

    public DoNotJoinSettingsScreen(Screen parent) {
        super(Component.m_237113_("Do Not Join Settings"));
        this.parent = parent;
    }

    @Override
    protected void m_7856_() {
        // left centers the 210-wide column; rows step by 24 from y 70, so the toggles sit at 70,
        // 94, 118, 142 and 166.
        int left = this.f_96543_ / 2 - 105;
        int y = 70;
        int width = 210;
        int height = 20;
        int gap = 24;

        this.m_142416_(toggle(left, y, width, height, "Horror Events", DoNotJoinClientConfig.HORROR_EVENTS));
        this.m_142416_(toggle(left, y + gap, width, height, "Rare Events", DoNotJoinClientConfig.RARE_EVENTS));
        this.m_142416_(toggle(left, y + gap * 2, width, height, "Arg Filter Shader", DoNotJoinClientConfig.ARG_FILTER));
        this.m_142416_(toggle(left, y + gap * 3, width, height, "Dimension Ambience", DoNotJoinClientConfig.AMBIENCE));
        this.m_142416_(toggle(left, y + gap * 4, width, height, "Jumpscares", DoNotJoinClientConfig.JUMPSCARES));

        this.m_142416_(Button.m_253074_(Component.m_237113_("Event Interval: " + DoNotJoinClientConfig.EVENT_INTERVAL_SECONDS.get() + "s"), button -> {
            // Steps by 30 and wraps past 600: 570 goes to 600 and 600 goes to 30, while a stored
            // 45 climbs 75, 105 ... 585, then wraps to 30 without ever showing 600.
            int next = DoNotJoinClientConfig.EVENT_INTERVAL_SECONDS.get() + 30;
            if (next > 600) {
                next = 30;
            }
            DoNotJoinClientConfig.EVENT_INTERVAL_SECONDS.set(next);
            // The label is built once in m_7856_ from the stored value, so it is rewritten here
            // with next to stay in step with what was just stored.
            button.m_93666_(Component.m_237113_("Event Interval: " + next + "s"));
        }).m_252987_(left, y + gap * 5, width, height).m_253136_());

        // Done sits at height - 45 but never above y 214, so at the default 240-high GUI it does not
        // overlap the interval button (190..210).
        this.m_142416_(Button.m_253074_(Component.m_237113_("Done"), button -> {
            DoNotJoinClientConfig.SPEC.save();
            this.f_96541_.m_91152_(this.parent);
        }).m_252987_(this.f_96543_ / 2 - 100, Math.max(y + gap * 6, this.f_96544_ - 45), 200, 20).m_253136_());
    }

    /**
     * Each button starts from the stored value and writes every change straight back into that
     * same config value.
     */
    private CycleButton<Boolean> toggle(int x, int y, int width, int height, String label, ForgeConfigSpec.BooleanValue value) {
        return CycleButton.m_168916_(value.get())
                .m_168936_(x, y, width, height, Component.m_237113_(label), (button, enabled) -> value.set(enabled));
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(guiGraphics);
        guiGraphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, 25, 0xFFFFFF);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
    }
}
