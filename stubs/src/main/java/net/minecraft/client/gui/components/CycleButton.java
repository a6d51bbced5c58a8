// Stand-in for the host's CycleButton.
package net.minecraft.client.gui.components;

import java.util.List;
import java.util.function.Function;

import net.minecraft.network.chat.Component;

/** A button cycling through its values on each press; its label reads "Name: VALUE". */
public class CycleButton<T> extends AbstractButton {
    private final Component name;
    private final List<T> values;
    private final Function<T, Component> toText;
    private final OnValueChange<T> onValueChange;
    private int index;

    CycleButton(int x, int y, int width, int height, Component name, List<T> values, int index,
            Function<T, Component> toText, OnValueChange<T> onValueChange) {
        super(x, y, width, height, name);
        this.name = name;
        this.values = values;
        this.index = index;
        this.toText = toText;
        this.onValueChange = onValueChange;
        updateMessage();
    }

    /** onOffBuilder(boolean): values ON and OFF, starting at the given one. */
    public static Builder<Boolean> m_168916_(boolean initial) {
        return new Builder<>(List.of(Boolean.TRUE, Boolean.FALSE), initial,
                value -> Component.m_237113_(value ? "ON" : "OFF"));
    }

    @Override
    public void m_5691_() {
        // Always steps forward; vanilla steps back when shift is held. Scrolling also cycles a
        // vanilla cycle button, but here it falls to the default and returns false.
        index = (index + 1) % values.size();
        updateMessage();
        onValueChange.m_168965_(this, getValue());
    }

    /** Stand-in plumbing: the current value. */
    public T getValue() {
        return values.get(index);
    }

    private void updateMessage() {
        m_93666_(Component.m_237113_(name.getString() + ": " + toText.apply(getValue()).getString()));
    }

    public interface OnValueChange<T> {
        /** onValueChange(CycleButton, T) */
        void m_168965_(CycleButton<T> button, T value);
    }

    public static class Builder<T> {
        private final List<T> values;
        private final T initial;
        private final Function<T, Component> toText;

        Builder(List<T> values, T initial, Function<T, Component> toText) {
            this.values = values;
            this.initial = initial;
            this.toText = toText;
        }

        /** create(int, int, int, int, Component, OnValueChange) */
        public CycleButton<T> m_168936_(int x, int y, int width, int height, Component name, OnValueChange<T> onValueChange) {
            int index = Math.max(0, values.indexOf(initial));
            return new CycleButton<>(x, y, width, height, name, values, index, toText, onValueChange);
        }
    }
}
