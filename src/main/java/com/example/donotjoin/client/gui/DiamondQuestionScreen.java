/*
 * Walks the player through a fixed list of twenty questions on a centered 175x165 textured panel
 * with one text box and an Answer button. Each non-blank answer moves questionIndex forward and
 * empties the box, and the typed text itself is not kept. The widget layout and the render pass
 * each work out the same panel origin. After the last question, answer() hands off to a new
 * DiamondCaptchaScreen.
 */
package com.example.donotjoin.client.gui;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class DiamondQuestionScreen extends Screen {

    private static final ResourceLocation GUI =
            new ResourceLocation("do_not_join", "textures/gui/question_gui.png");

    /**
     * Shown in order, one per accepted answer; the "/20" in the render label is written out by
     * hand and matches these twenty entries, so adding or removing one means changing that label
     * too.
     */
    private static final String[] QUESTIONS = {
            "is player79 your friend?",
            "do you play alone?",
            "did you eat lunch today?",
            "are you recording?",
            "are you streaming?",
            "are you having fun?",
            "do you enjoy Minecraft?",
            "is this your world?",
            "did you wash your hands before playing?",
            "do you shower?",
            "is player79 kind?",
            "do you remember him?",
            "does your house not suck?",
            "are you scared?",
            "do you have phobias?",
            "where did you join from?",
            "did you check the tab list?",
            "are you tired?",
            "is someone behind you?",
            "you want the diamonds?"
    };

    private EditBox answerBox;
    private Button answerButton;
    /**
     * Zero-based position in QUESTIONS, starting at 0; it only grows, by one per accepted answer.
     */
    private int questionIndex;

    public DiamondQuestionScreen() {
        super(Component.m_237113_("Answer"));
    }

    @Override
    protected void m_7856_() {
        int width = 175;
        int height = 165;
        // Centers the panel: with f_96543_ 320 and f_96544_ 240, x = 160 - 87 = 73 and y = 120 -
        // 82 = 38, so the box lands at (91, 130) and the button at (118, 158).
        int x = (this.f_96543_ / 2) - (width / 2);
        int y = (this.f_96544_ / 2) - (height / 2);

        this.answerBox = new EditBox(this.f_96547_, x + 18, y + 92, width - 36, 20, Component.m_237119_());
        this.answerBox.m_94199_(64);
        this.m_142416_(this.answerBox);

        this.answerButton = Button.m_253074_(Component.m_237113_("Answer"), button -> this.answer())
                .m_252987_(x + 45, y + 120, 85, 20)
                .m_253136_();
        this.m_142416_(this.answerButton);

        this.m_264313_(this.answerBox);
    }

    private void answer() {
        // Whitespace-only input counts as no answer and leaves the question unchanged.
        if (this.answerBox.m_94155_().trim().isEmpty()) {
            return;
        }

        this.questionIndex++;
        this.answerBox.m_94144_("");
        // The twentieth accepted answer brings the index to 20, which ends the sequence.
        if (this.questionIndex >= QUESTIONS.length) {
            this.f_96541_.m_91152_(new DiamondCaptchaScreen());
        }
    }

    @Override
    public void m_86600_() {
        this.answerBox.m_94120_();
        // Uses the same trimmed-blank test as answer(), so the button's f_93623_ flag and the
        // guard agree on what counts as an answer.
        this.answerButton.f_93623_ = !this.answerBox.m_94155_().trim().isEmpty();
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        this.m_280273_(graphics);

        // These numbers must match the ones in m_7856_, or the drawn panel and its widgets drift
        // apart.
        int width = 175;
        int height = 165;
        int x = (this.f_96543_ / 2) - (width / 2);
        int y = (this.f_96544_ / 2) - (height / 2);

        graphics.m_280411_(GUI, x, y, width, height, 0.0F, 0.0F, width, height, width, height);
        graphics.m_280137_(this.f_96547_, "Question " + (this.questionIndex + 1) + "/20", this.f_96543_ / 2, y + 15, 0xFFFFFF);
        graphics.m_280137_(this.f_96547_, QUESTIONS[this.questionIndex], this.f_96543_ / 2, y + 48, 0xFFFFFF);
        super.m_88315_(graphics, mouseX, mouseY, partialTicks);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    @Override
    public boolean m_6913_() {
        return false;
    }
}
