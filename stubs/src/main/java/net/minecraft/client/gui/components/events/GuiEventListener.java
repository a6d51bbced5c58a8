// Stand-in for the host's GuiEventListener.
package net.minecraft.client.gui.components.events;

public interface GuiEventListener {
    /** mouseMoved(double, double) */
    default void m_94757_(double mouseX, double mouseY) {
    }

    /** mouseClicked(double, double, int) */
    default boolean m_6375_(double mouseX, double mouseY, int button) {
        return false;
    }

    /** mouseReleased(double, double, int) */
    default boolean m_6348_(double mouseX, double mouseY, int button) {
        return false;
    }

    /** mouseScrolled(double, double, double) */
    default boolean m_6050_(double mouseX, double mouseY, double delta) {
        return false;
    }

    /** keyPressed(int, int, int) */
    default boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        return false;
    }

    /** keyReleased(int, int, int) */
    default boolean m_7920_(int keyCode, int scanCode, int modifiers) {
        return false;
    }

    /** charTyped(char, int) */
    default boolean m_5534_(char codePoint, int modifiers) {
        return false;
    }

    /** setFocused(boolean) */
    default void m_93692_(boolean focused) {
    }

    /** isFocused() */
    default boolean m_93696_() {
        return false;
    }
}
