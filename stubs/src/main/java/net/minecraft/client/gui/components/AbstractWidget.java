// Stand-in for the host's AbstractWidget.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget implements Renderable, GuiEventListener {
    protected int x;
    protected int y;
    protected int width;
    protected int height;
    private Component message;
    private boolean focused;
    /** active */
    public boolean f_93623_ = true;
    /** visible */
    public boolean f_93624_ = true;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    /** getY() */
    public int m_252907_() {
        return y;
    }

    /** setMessage(Component) */
    public void m_93666_(Component message) {
        this.message = message;
    }

    /** Stand-in plumbing: the widget's label. */
    public Component getMessage() {
        return message;
    }

    public int getX() {
        return x;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Draws no sprite and tracks no hover state, unlike vanilla; a visible widget records one
        // line instead, with " (inactive)" added to its kind when inactive.
        if (f_93624_) {
            graphics.recordWidget(kind() + (f_93623_ ? "" : " (inactive)"), message == null ? "" : message.getString(), x, y, width, height);
        }
    }

    /** Stand-in plumbing: how the widget is named in the recorded draw line. */
    protected String kind() {
        return "widget";
    }

    /** Stand-in plumbing: the click on this widget (onClick). */
    public void onClick(double mouseX, double mouseY) {
    }

    public boolean isMouseOver(double mouseX, double mouseY) {
        return f_93623_ && f_93624_ && mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (button == 0 && isMouseOver(mouseX, mouseY)) {
            // Plays no click sound before onClick, unlike vanilla.
            onClick(mouseX, mouseY);
            return true;
        }
        return false;
    }

    @Override
    public void m_93692_(boolean focused) {
        this.focused = focused;
    }

    @Override
    public boolean m_93696_() {
        return focused;
    }
}
