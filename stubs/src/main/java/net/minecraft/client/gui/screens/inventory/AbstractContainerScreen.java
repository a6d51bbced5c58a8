// Stand-in for the host's AbstractContainerScreen.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    private final Inventory playerInventory;
    /** imageWidth */
    protected int f_97726_ = 176;
    /** imageHeight */
    protected int f_97727_ = 166;

    protected AbstractContainerScreen(T menu, Inventory playerInventory, Component title) {
        super(title);
        this.playerInventory = playerInventory;
    }

    /**
     * Sets no left and top position, unlike vanilla, which centres the image from imageWidth and
     * imageHeight.
     */
    @Override
    protected void m_7856_() {
    }

    /** render: background, widgets, then labels. */
    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_7286_(graphics, partialTick, mouseX, mouseY);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        m_280003_(graphics, mouseX, mouseY);
    }

    /** renderBg(GuiGraphics, float, int, int) */
    protected abstract void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY);

    /** renderLabels(GuiGraphics, int, int) */
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
    }

    /** Escape and the inventory key (E) close a container screen. */
    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Key code 69 closes before the focused child sees it; vanilla first offers the key to
        // super and then matches the inventory key binding, which can be rebound.
        if (keyCode == 69) {
            m_7379_();
            return true;
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
