package com.example.donotjoin.menu;

import com.example.donotjoin.registry.ModMenus;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

/**
 * Menu with no slots, opened for the computer screen.
 */
public class ComputerMenu extends AbstractContainerMenu {
    // Constructor taking extra data from the buffer; the data is ignored
    public ComputerMenu(int id, Inventory playerInv, FriendlyByteBuf extraData) {
        this(id, playerInv);
    }

    // Main constructor
    public ComputerMenu(int id, Inventory playerInv) {
        // The registered menu type has to match the one the client screen is bound to.
        super(ModMenus.COMPUTER.get(), id);
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        return null; // No shift-clicking
    }

    @Override
    public boolean stillValid(Player player) {
        return true; // Always valid, regardless of distance
    }
}
