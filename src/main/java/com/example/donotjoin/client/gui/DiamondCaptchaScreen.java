/*
 * Shows a random five-character code and asks the player to type it back. verify() compares the
 * trimmed answer without regard to case. A match sends DiamondQuestionCompletePacket and closes
 * the screen. A miss clears the box and shows "try again" for 40 ticks. The tick hook counts that
 * timer down and enables the button only while the box holds non-blank text.
 */
package com.example.donotjoin.client.gui;

import com.example.donotjoin.network.DiamondQuestionCompletePacket;
import com.example.donotjoin.network.ModNetwork;

import java.util.Random;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class DiamondCaptchaScreen extends Screen {
    private static final ResourceLocation GUI = new ResourceLocation("do_not_join", "textures/gui/question_gui.png");
    private static final Random RANDOM = new Random();

    /**
     * Generated once per screen instance, so a re-init keeps the same code.
     */
    private final String code = makeCode();
    private EditBox answerBox;
    private Button submitButton;
    private int wrongTicks;

    public DiamondCaptchaScreen() {
        super(Component.m_237113_("rCAPTHA"));
    }

    @Override
    protected void m_7856_() {
        // The 175×165 panel is centred; render() repeats the same numbers, so both places must
        // change together.
        int width = 175;
        int height = 165;
        int x = this.f_96543_ / 2 - width / 2;
        int y = this.f_96544_ / 2 - height / 2;

        this.answerBox = new EditBox(this.f_96547_, x + 18, y + 95, width - 36, 20, Component.m_237119_());
        this.answerBox.m_94199_(16);
        this.m_142416_(this.answerBox);

        this.submitButton = Button.m_253074_(Component.m_237113_("Verify"), button -> this.verify())
                .m_252987_(x + 45, y + 122, 85, 20)
                .m_253136_();
        this.m_142416_(this.submitButton);
        this.m_264313_(this.answerBox);
    }

    private void verify() {
        // Trimming and ignoring case mean " abc2d " matches ABC2D.
        if (!this.answerBox.m_94155_().trim().equalsIgnoreCase(this.code)) {
            this.wrongTicks = 40;
            this.answerBox.m_94144_("");
            return;
        }

        ModNetwork.CHANNEL.sendToServer(new DiamondQuestionCompletePacket());
        // The packet is sent before the screen is closed with null.
        this.f_96541_.m_91152_(null);
    }

    @Override
    public void m_86600_() {
        this.answerBox.m_94120_();
        // Recomputed every tick from the trimmed text, so a box holding only spaces leaves the
        // button off.
        this.submitButton.f_93623_ = !this.answerBox.m_94155_().trim().isEmpty();
        if (this.wrongTicks > 0) {
            // 40 ticks is about two seconds at 20 ticks per second.
            this.wrongTicks--;
        }
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(graphics);
        int width = 175;
        int height = 165;
        int x = this.f_96543_ / 2 - width / 2;
        int y = this.f_96544_ / 2 - height / 2;

        graphics.m_280411_(GUI, x, y, width, height, 0.0F, 0.0F, width, height, width, height);
        graphics.m_280137_(this.f_96547_, "rCAPTCHA", this.f_96543_ / 2, y + 14, 0x3366FF);
        graphics.m_280137_(this.f_96547_, "Type the text below", this.f_96543_ / 2, y + 36, 0xFFFFFF);
        graphics.m_280137_(this.f_96547_, this.code, this.f_96543_ / 2, y + 62, 0xFFFFFF);

        if (this.wrongTicks > 0) {
            graphics.m_280137_(this.f_96547_, "try again", this.f_96543_ / 2, y + 80, 0xAA0000);
        }

        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    private static String makeCode() {
        // The 32-character alphabet leaves out I, O, 0 and 1, which look alike, so there are 32^5
        // = 33,554,432 possible codes.
        String chars = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 5; i++) {
            code.append(chars.charAt(RANDOM.nextInt(chars.length())));
        }
        return code.toString();
    }

    @Override
    public boolean m_6913_() {
        return false;
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
