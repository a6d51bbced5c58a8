// Stand-in for the host's MenuConstructor.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

/** Makes the server-side menu for a player. */
@FunctionalInterface
public interface MenuConstructor {
    /** createMenu(containerId, inventory, player). */
    AbstractContainerMenu m_7208_(int containerId, Inventory inventory, Player player);
}
