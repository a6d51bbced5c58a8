// Stand-in for the host's GuiGraphics.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import standin.Recorder;

/** Draws nothing; each draw call records one "[overlay] ..." line (a blit of a texture not found: "(missing)"). */
public class GuiGraphics {
    private final PoseStack pose = new PoseStack();

    public GuiGraphics() {
    }

    /** pose() */
    public PoseStack m_280168_() {
        return pose;
    }

    /** fill(int, int, int, int, int) */
    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        Recorder.record("overlay", "fill " + x1 + "," + y1 + " to " + x2 + "," + y2 + " " + hex(color) + moved());
    }

    /** drawString(Font, String, int, int, int, boolean) */
    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        Recorder.record("overlay", "text \"" + text + "\" at " + x + "," + y + " " + hex(color) + (shadow ? " shadow" : "") + moved());
        return x + font.width(text);
    }

    /** drawCenteredString(Font, String, int, int, int) */
    public void m_280137_(Font font, String text, int centerX, int y, int color) {
        Recorder.record("overlay", "text \"" + text + "\" centred at " + centerX + "," + y + " " + hex(color) + moved());
    }

    /** drawCenteredString(Font, Component, int, int, int) */
    public void m_280653_(Font font, Component text, int centerX, int y, int color) {
        m_280137_(font, text.getString(), centerX, y, color);
    }

    /** blit(ResourceLocation, int x, int y, int u, int v, int width, int height) on a 256x256 texture */
    public void m_280218_(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
        recordBlit(texture, x, y, width, height);
    }

    /** blit(ResourceLocation, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) */
    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height,
            int textureWidth, int textureHeight) {
        recordBlit(texture, x, y, width, height);
    }

    public void blit(ResourceLocation texture, int x, int y, float u, float v, int width, int height,
            int textureWidth, int textureHeight) {
        m_280163_(texture, x, y, u, v, width, height, textureWidth, textureHeight);
    }

    /** blit(ResourceLocation, int x, int y, int width, int height, float u, float v, int uWidth, int vHeight, int textureWidth, int textureHeight) */
    public void m_280411_(ResourceLocation texture, int x, int y, int width, int height, float u, float v,
            int uWidth, int vHeight, int textureWidth, int textureHeight) {
        recordBlit(texture, x, y, width, height);
    }

    /** Stand-in plumbing: a widget drawn by a screen. */
    public void recordWidget(String kind, String label, int x, int y, int width, int height) {
        Recorder.record("overlay", kind + " \"" + label + "\" at " + x + "," + y + " size " + width + "x" + height);
    }

    private void recordBlit(ResourceLocation texture, int x, int y, int width, int height) {
        Recorder.record("overlay", "blit " + texture + Minecraft.missing(texture) + " at " + x + "," + y + " size " + width + "x" + height + moved());
    }

    /** " moved dx,dy" when the pose shifts drawing on screen (as vanilla draws through the pose), else "". */
    private String moved() {
        org.joml.Vector3f shift = pose.m_85850_().m_252922_().getTranslation(new org.joml.Vector3f());
        return shift.x == 0.0F && shift.y == 0.0F ? "" : String.format(java.util.Locale.ROOT, " moved %.1f,%.1f", shift.x, shift.y);
    }

    private static String hex(int color) {
        return String.format("#%08X", color);
    }
}
