// Stand-in for the host's CreativeModeInventoryScreen.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

/** The creative inventory screen. */
public class CreativeModeInventoryScreen extends Screen {
    private final Player player;

    /**
     * Unlike vanilla, builds no item-picker menu and has no slots.
     */
    public CreativeModeInventoryScreen(Player player) {
        super(Component.m_237119_());
        this.player = player;
    }
}
