// Stand-in for the host's SignText.
package net.minecraft.world.level.block.entity;

import java.util.Arrays;

import net.minecraft.network.chat.Component;

/** Four lines of sign text; immutable, as vanilla (m_276913_ returns a changed copy). */
public final class SignText {
    private final Component[] messages;

    public SignText() {
        this(new Component[4]);
    }

    private SignText(Component[] messages) {
        this.messages = messages;
    }

    /** setMessage */
    public SignText m_276913_(int line, Component text) {
        Component[] copy = Arrays.copyOf(messages, 4);
        copy[line] = text;
        return new SignText(copy);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            if (i > 0) {
                sb.append(" / ");
            }
            sb.append(messages[i] == null ? "" : messages[i].getString());
        }
        return sb.toString();
    }
}
