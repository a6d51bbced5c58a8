// Stand-in for the host's Window.
package com.mojang.blaze3d.platform;

/** A window of fixed size; the GUI is drawn at a fixed scale. */
public final class Window {
    private final int width;
    private final int height;
    private final int guiScale;

    public Window(int width, int height, int guiScale) {
        this.width = width;
        this.height = height;
        this.guiScale = guiScale;
    }

    /** getGuiScaledWidth() */
    public int m_85445_() {
        return width / guiScale;
    }

    /** getGuiScaledHeight() */
    public int m_85446_() {
        return height / guiScale;
    }

    /** getGuiScale() */
    public double m_85449_() {
        return guiScale;
    }

    public int getGuiScaledWidth() {
        return m_85445_();
    }

    public int getGuiScaledHeight() {
        return m_85446_();
    }

    /** Stand-in plumbing: the window's size in pixels. */
    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
