/*
 * Hosts an MCEF browser as a full-window container screen. Init creates the browser once and sizes
 * it. Render draws its texture over the whole screen, and removal closes it. Each input handler
 * scales GUI coordinates by the window's GUI scale to get browser pixels. When the browser is
 * missing, input falls back to the container behaviour. Key and character events also feed the
 * typed buffer, which is sent and cleared on Enter.
 */
package com.example.donotjoin.client.gui;

import com.cinemamod.mcef.MCEF;
import com.cinemamod.mcef.MCEFBrowser;
import com.example.donotjoin.menu.ComputerMenu;
import com.example.donotjoin.network.ComputerPasswordPacket;
import com.example.donotjoin.network.ModNetwork;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Inventory;

import org.joml.Matrix4f;

/**
 * Full-screen container screen that shows a web page in an MCEF browser and forwards mouse and
 * keyboard input to it. What the player types is also collected and, on Enter, sent to the server
 * as a password (ComputerPasswordPacket; "portal" leads to the Binary dimension).
 */
public class ComputerScreen extends AbstractContainerScreen<ComputerMenu> {
    private static final String V86_URL = "https://copy.sh/v86/?profile=windows95";

    /**
     * Null until creation succeeds and again after removal; every input and render path checks it
     * first.
     */
    private MCEFBrowser browser;
    /**
     * Set only when creation throws, and shown instead of the loading text.
     */
    private String errorMessage;
    /** Typed since the last Enter, at most the 64 characters the packet's decoder accepts. */
    private final StringBuilder typed = new StringBuilder();

    public ComputerScreen(ComputerMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        this.f_97726_ = 0;
        this.f_97727_ = 0;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // Creating the browser only when none exists means a later re-init keeps the same page
        // open.
        if (this.browser == null) {
            try {
                this.browser = MCEF.createBrowser(V86_URL, false);
                this.browser.setFocus(true);
            } catch (Throwable throwable) {
                this.errorMessage = "MCEF failed to open the browser.";
                this.browser = null;
            }
        }
        this.resizeBrowser();
    }

    @Override
    public void m_6574_(Minecraft minecraft, int width, int height) {
        super.m_6574_(minecraft, width, height);
        this.resizeBrowser();
    }

    private void resizeBrowser() {
        // Pixel sizes are read through f_96541_, so this returns early until both references
        // exist.
        if (this.browser == null || this.f_96541_ == null) {
            return;
        }

        // Example: a GUI width of 480 at scale 2 resizes the browser to 960 pixels, matching the
        // window's real resolution.
        this.browser.resize(this.getBrowserPixelWidth(), this.getBrowserPixelHeight());
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // A black fill comes first; when the browser exists, its quad covers it completely.
        guiGraphics.m_280509_(0, 0, this.f_96543_, this.f_96544_, 0xFF000000);

        if (this.browser != null) {
            this.drawBrowser(guiGraphics);
            return;
        }

        String message = this.errorMessage == null ? "Opening computer..." : this.errorMessage;
        guiGraphics.m_280137_(this.f_96547_, message, this.f_96543_ / 2, this.f_96544_ / 2, 0xFFFFFFFF);
    }

    private void drawBrowser(GuiGraphics guiGraphics) {
        RenderSystem.disableDepthTest();
        RenderSystem.setShader(GameRenderer::m_172820_);
        RenderSystem.setShaderTexture(0, this.browser.getRenderer().getTextureID());

        Matrix4f matrix = guiGraphics.m_280168_().m_85850_().m_252922_();
        Tesselator tesselator = Tesselator.m_85913_();
        BufferBuilder buffer = tesselator.m_85915_();
        buffer.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85819_);
        // The vertices go bottom-left, bottom-right, top-right, top-left, with UVs (0,1), (1,1),
        // (1,0), (0,0). This stretches the whole texture over the screen with its top row at the
        // top.
        buffer.m_252986_(matrix, 0.0F, this.f_96544_, 0.0F).m_7421_(0.0F, 1.0F).m_6122_(255, 255, 255, 255).m_5752_();
        buffer.m_252986_(matrix, this.f_96543_, this.f_96544_, 0.0F).m_7421_(1.0F, 1.0F).m_6122_(255, 255, 255, 255).m_5752_();
        buffer.m_252986_(matrix, this.f_96543_, 0.0F, 0.0F).m_7421_(1.0F, 0.0F).m_6122_(255, 255, 255, 255).m_5752_();
        buffer.m_252986_(matrix, 0.0F, 0.0F, 0.0F).m_7421_(0.0F, 0.0F).m_6122_(255, 255, 255, 255).m_5752_();
        tesselator.m_85914_();

        // Unbinding texture slot 0 keeps the browser texture out of later GUI drawing.
        RenderSystem.setShaderTexture(0, 0);
        RenderSystem.enableDepthTest();
    }

    @Override
    protected void m_7286_(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
    }

    @Override
    protected void m_280003_(GuiGraphics guiGraphics, int mouseX, int mouseY) {
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Presses are forwarded only inside the screen bounds, and focus is reasserted after each
        // one.
        if (this.browser != null && this.isInsideBrowser(mouseX, mouseY)) {
            this.browser.sendMousePress(this.toBrowserX(mouseX), this.toBrowserY(mouseY), button);
            this.browser.setFocus(true);
            return true;
        }

        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        // Releases are forwarded wherever the pointer is, so a drag that ends outside still
        // releases in the page.
        if (this.browser != null) {
            this.browser.sendMouseRelease(this.toBrowserX(mouseX), this.toBrowserY(mouseY), button);
            this.browser.setFocus(true);
            return true;
        }

        return super.m_6348_(mouseX, mouseY, button);
    }

    @Override
    public void m_94757_(double mouseX, double mouseY) {
        if (this.browser != null) {
            // Moves are forwarded and the inherited handler still runs afterwards.
            this.browser.sendMouseMove(this.toBrowserX(mouseX), this.toBrowserY(mouseY));
        }

        super.m_94757_(mouseX, mouseY);
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        if (this.browser != null && this.isInsideBrowser(mouseX, mouseY)) {
            this.browser.sendMouseWheel(this.toBrowserX(mouseX), this.toBrowserY(mouseY), delta, 0);
            return true;
        }

        return super.m_6050_(mouseX, mouseY, delta);
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Escape closes the screen instead of being passed to the browser.
        if (keyCode == 256) {
            this.m_7379_();
            return true;
        }
        // GLFW 257 and 335 are Enter and keypad Enter. An empty buffer sends nothing, and the key
        // still reaches the browser afterwards.
        if ((keyCode == 257 || keyCode == 335) && this.typed.length() > 0) {
            ModNetwork.CHANNEL.sendToServer(new ComputerPasswordPacket(this.typed.toString()));
            this.typed.setLength(0);
        }
        // Backspace (259) is the only key that edits the buffer, so cursor moves or selections
        // inside the page do not change what is sent.
        if (keyCode == 259 && this.typed.length() > 0) this.typed.setLength(this.typed.length() - 1);

        if (this.browser != null) {
            this.browser.sendKeyPress(keyCode, scanCode, modifiers);
            this.browser.setFocus(true);
            return true;
        }

        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean m_7920_(int keyCode, int scanCode, int modifiers) {
        if (this.browser != null) {
            this.browser.sendKeyRelease(keyCode, scanCode, modifiers);
            this.browser.setFocus(true);
            return true;
        }

        return super.m_7920_(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean m_5534_(char codePoint, int modifiers) {
        // Characters past 64 are dropped from the buffer but still reach the browser; a code point
        // of 0 is ignored by both.
        if (codePoint != 0 && this.typed.length() < 64) this.typed.append(codePoint);
        if (this.browser != null && codePoint != 0) {
            this.browser.sendKeyTyped(codePoint, modifiers);
            this.browser.setFocus(true);
            return true;
        }

        return super.m_5534_(codePoint, modifiers);
    }

    private boolean isInsideBrowser(double mouseX, double mouseY) {
        // The screen covers the whole window, so the bounds are just 0 to the GUI width and
        // height.
        return mouseX >= 0.0 && mouseX <= this.f_96543_ && mouseY >= 0.0 && mouseY <= this.f_96544_;
    }

    private int toBrowserX(double mouseX) {
        double scale = this.f_96541_.m_91268_().m_85449_();
        // Example: mouseX 100.6 at scale 2 gives 201, then clamps to the range 0 to the pixel
        // width.
        return Mth.m_14045_((int) (mouseX * scale), 0, this.getBrowserPixelWidth());
    }

    private int toBrowserY(double mouseY) {
        double scale = this.f_96541_.m_91268_().m_85449_();
        return Mth.m_14045_((int) (mouseY * scale), 0, this.getBrowserPixelHeight());
    }

    private int getBrowserPixelWidth() {
        // Never below 1, so resize never receives a zero dimension.
        return Math.max(1, (int) (this.f_96543_ * this.f_96541_.m_91268_().m_85449_()));
    }

    private int getBrowserPixelHeight() {
        return Math.max(1, (int) (this.f_96544_ * this.f_96541_.m_91268_().m_85449_()));
    }

    @Override
    public void m_7861_() {
        if (this.browser != null) {
            // Closing and clearing the browser on removal makes any later call skip it.
            this.browser.close();
            this.browser = null;
        }
        super.m_7861_();
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
