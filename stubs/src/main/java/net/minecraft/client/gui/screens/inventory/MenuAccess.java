// Stand-in for the host's MenuAccess.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.world.inventory.AbstractContainerMenu;

public interface MenuAccess<T extends AbstractContainerMenu> {
    /** Stand-in plumbing (vanilla getMenu). */
    T getMenu();
}
