// Stand-in for the host's Inventory.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.item.ItemStack;

/**
 * A player's inventory: 36 main slots (0-8 the hotbar), 4 armor slots and the offhand, as in vanilla
 * (container slots 0-35, 36-39, 40; saved with Slot numbers 0-35, 100-103, 150) and the selected hotbar slot.
 */
public class Inventory {
    public final List<ItemStack> f_35974_ = fixedList(36);
    public final List<ItemStack> items = f_35974_;
    public final List<ItemStack> armor = fixedList(4);
    public final List<ItemStack> offhand = fixedList(1);
    public int f_35977_;
    public final Player player;

    public Inventory(Player player) {
        this.player = player;
    }

    private static List<ItemStack> fixedList(int size) {
        return new ArrayList<>(Collections.nCopies(size, ItemStack.EMPTY));
    }

    private List<ItemStack> listFor(int slot) {
        if (slot < 36) {
            return f_35974_;
        }
        return slot < 40 ? armor : offhand;
    }

    private static int indexIn(int slot) {
        if (slot < 36) {
            return slot;
        }
        return slot < 40 ? slot - 36 : 0;
    }

    public int m_6643_() {
        return 41;
    }

    public ItemStack m_8020_(int slot) {
        if (slot < 0 || slot >= m_6643_()) {
            return ItemStack.EMPTY;
        }
        return listFor(slot).get(indexIn(slot));
    }

    public ItemStack getItem(int slot) {
        return m_8020_(slot);
    }

    public void m_6836_(int slot, ItemStack stack) {
        if (slot < 0 || slot >= m_6643_()) {
            return;
        }
        listFor(slot).set(indexIn(slot), stack == null ? ItemStack.EMPTY : stack);
        m_6596_();
    }

    /** Stand-in plumbing: the stack in the selected hotbar slot. */
    public ItemStack selectedStack() {
        // An out-of-range selection is clamped to 0-8 here, while the game's getSelected gives
        // EMPTY.
        return f_35974_.get(Math.max(0, Math.min(8, f_35977_)));
    }

    public void m_6211_() {
        Collections.fill(f_35974_, ItemStack.EMPTY);
        Collections.fill(armor, ItemStack.EMPTY);
        Collections.fill(offhand, ItemStack.EMPTY);
        m_6596_();
    }

    /**
     * This does nothing here, while the game's setChanged increments a change counter.
     */
    public void m_6596_() {
    }

    public ListTag m_36026_(ListTag list) {
        saveList(list, f_35974_, 0);
        saveList(list, armor, 100);
        saveList(list, offhand, 150);
        return list;
    }

    private static void saveList(ListTag list, List<ItemStack> stacks, int base) {
        for (int i = 0; i < stacks.size(); i++) {
            ItemStack stack = stacks.get(i);
            if (!stack.m_41619_()) {
                CompoundTag tag = new CompoundTag();
                // Slot is written as an int here, while the game writes it as a byte and reads it
                // back masked to 0-255.
                tag.m_128405_("Slot", base + i);
                stack.saveToTag(tag);
                list.add(tag);
            }
        }
    }

    public void m_36035_(ListTag list) {
        Collections.fill(f_35974_, ItemStack.EMPTY);
        Collections.fill(armor, ItemStack.EMPTY);
        Collections.fill(offhand, ItemStack.EMPTY);
        for (Tag element : list) {
            if (!(element instanceof CompoundTag tag)) {
                continue;
            }
            int slot = tag.m_128451_("Slot");
            ItemStack stack = ItemStack.fromTag(tag);
            if (stack.m_41619_()) {
                continue;
            }
            if (slot >= 0 && slot < 36) {
                f_35974_.set(slot, stack);
            } else if (slot >= 100 && slot < 104) {
                armor.set(slot - 100, stack);
            } else if (slot == 150) {
                offhand.set(0, stack);
            }
        }
    }
}
