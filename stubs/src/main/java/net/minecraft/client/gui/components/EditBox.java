// Stand-in for the host's EditBox.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/** A one-line text field: typed characters go in while it is focused, backspace removes the last. */
public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private int ticks;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    /** setMaxLength(int) */
    public void m_94199_(int length) {
        this.maxLength = length;
        if (value.length() > length) {
            setValueAndRespond(value.substring(0, length));
        }
    }

    /** getValue() */
    public String m_94155_() {
        return value;
    }

    /** setValue(String) */
    public void m_94144_(String text) {
        setValueAndRespond(text.length() > maxLength ? text.substring(0, maxLength) : text);
    }

    /** tick(): the cursor blink. */
    public void m_94120_() {
        ticks++;
    }

    @Override
    public boolean m_5534_(char codePoint, int modifiers) {
        // Unlike vanilla, visibility is not checked and '§' is accepted; with no cursor, the
        // character is always appended at the end.
        if (!m_93696_() || !f_93623_ || codePoint < 32 || codePoint == 127) {
            return false;
        }
        if (value.length() < maxLength) {
            setValueAndRespond(value + codePoint);
        }
        return true;
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (!m_93696_() || !f_93623_) {
            return false;
        }
        // Only backspace is handled here; vanilla also handles arrows, delete, home, end and
        // clipboard keys.
        if (keyCode == 259) {
            if (!value.isEmpty()) {
                setValueAndRespond(value.substring(0, value.length() - 1));
            }
            return true;
        }
        return false;
    }

    @Override
    public void onClick(double mouseX, double mouseY) {
        m_93692_(true);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        if (f_93624_) {
            graphics.recordWidget("edit box", value, x, y, width, height);
        }
    }

    private void setValueAndRespond(String text) {
        // Only stores the text; vanilla also calls the responder set through setResponder when the
        // value changes.
        if (!text.equals(value)) {
            value = text;
        }
    }
}
