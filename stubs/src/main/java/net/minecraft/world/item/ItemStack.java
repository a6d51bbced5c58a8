// Stand-in for the host's ItemStack.
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.nbt.Tag;
import net.minecraft.world.level.ItemLike;

/** A count of one item, with optional NBT data. */
public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((ItemLike) null);

    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.m_5456_();
        this.count = count;
    }

    /** isEmpty(). */
    public boolean m_41619_() {
        return this == EMPTY || this.item == null || this.count <= 0;
    }

    public boolean isEmpty() {
        return m_41619_();
    }
    /** getCount(). */
    public int m_41613_() {
        return m_41619_() ? 0 : this.count;
    }

    /** Stand-in plumbing: the item, or null when empty. */
    public Item item() {
        return m_41619_() ? null : this.item;
    }

    /** Stand-in plumbing: takes n from the count. */
    public void shrink(int n) {
        if (!m_41619_()) this.count -= n;
    }

    /** is(Item). */
    public boolean m_150930_(Item item) {
        return !m_41619_() && this.item == item;
    }

    /** hasTag(). */
    public boolean m_41782_() {
        return !m_41619_() && this.tag != null && !this.tag.m_128456_();
    }

    /** getTag(): null when there is none. */
    public CompoundTag m_41783_() {
        return this.tag;
    }

    /** getOrCreateTag(). */
    public CompoundTag m_41784_() {
        if (this.tag == null) this.tag = new CompoundTag();
        return this.tag;
    }

    /** setHoverName(Component): kept as display.Name in the stack's data, as the host does (plain text here, not JSON). */
    public ItemStack setHoverName(Component name) {
        CompoundTag display = m_41784_().m_128469_("display");
        if (name != null) {
            display.m_128359_("Name", name.getString());
        } else {
            display.m_128473_("Name");
        }
        m_41784_().m_128365_("display", display);
        return this;
    }

    /** copy(): a new stack with a copy of the data (EMPTY stays EMPTY). */
    public ItemStack m_41777_() {
        if (m_41619_()) return EMPTY;
        ItemStack copy = new ItemStack(this.item, this.count);
        if (this.tag != null) copy.tag = this.tag.m_6426_();
        return copy;
    }
    /** Stand-in plumbing (vanilla save): writes id, Count and tag into the given compound and returns it. */
    public CompoundTag saveToTag(CompoundTag out) {
        out.m_128359_("id", m_41619_() ? "minecraft:air" : this.item.id());
        out.m_128344_("Count", (byte) m_41613_());
        if (this.tag != null) out.m_128365_("tag", this.tag.m_6426_());
        return out;
    }

    /** Stand-in plumbing (vanilla of): the stack a saved compound describes; EMPTY for an unknown or empty one. */
    public static ItemStack fromTag(CompoundTag in) {
        Item item = Item.byId(in.m_128461_("id"));
        int count = in.m_128445_("Count");
        if (item == null || count <= 0) return EMPTY;
        ItemStack stack = new ItemStack(item, count);
        if (in.m_128425_("tag", Tag.TAG_COMPOUND)) stack.tag = in.m_128469_("tag").m_6426_();
        return stack;
    }

    @Override
    public String toString() {
        return m_41613_() + " " + (m_41619_() ? "air" : this.item.toString());
    }
}
