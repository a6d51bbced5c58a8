// Stand-in for the host's AbstractContainerMenu.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** A container screen's server-side state. The stand-in's menus have no slots. */
public abstract class AbstractContainerMenu {
    private final MenuType<?> menuType;
    /** containerId. */
    public final int f_38840_;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.f_38840_ = containerId;
    }

    /** getType(): throws for a menu made without a type, as the host does. */
    public MenuType<?> m_6772_() {
        if (this.menuType == null) throw new UnsupportedOperationException("Unable to construct this menu by type");
        return this.menuType;
    }

    /** Shift-click on a slot: what moved (the mod overrides this under its Mojang name). */
    public abstract ItemStack quickMoveStack(Player player, int index);

    /** Whether the player may keep the menu open (the mod overrides this under its Mojang name). */
    public abstract boolean stillValid(Player player);

    /**
     * broadcastChanges(): sends changed slots to the client. Client and server share one process in the
     * stand-in and read the same inventory, so there is nothing to send.
     */
    public void m_38946_() {
    }
}
