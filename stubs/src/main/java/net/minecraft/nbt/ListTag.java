// Stand-in for the host's ListTag.
package net.minecraft.nbt;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/** A list of tags that all have the same type. */
public class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> list = new ArrayList<>();
    private byte type = TAG_END;

    public ListTag() {
    }

    @Override
    public byte m_7060_() {
        return TAG_LIST;
    }

    /** getElementType(). */
    public int m_7264_() {
        return this.type;
    }

    @Override
    public ListTag m_6426_() {
        ListTag copy = new ListTag();
        copy.type = this.type;
        for (Tag t : this.list) copy.list.add(t.m_6426_());
        return copy;
    }

    private void check(Tag tag) {
        if (tag.m_7060_() == TAG_END) throw new UnsupportedOperationException("Can't add an end tag to a list");
        if (this.type == TAG_END) {
            this.type = tag.m_7060_();
        } else if (this.type != tag.m_7060_()) {
            throw new UnsupportedOperationException("Trying to add tag of type " + tag.m_7060_() + " to list of " + this.type);
        }
    }

    @Override
    public Tag get(int index) {
        return this.list.get(index);
    }

    @Override
    public int size() {
        return this.list.size();
    }

    @Override
    public Tag set(int index, Tag tag) {
        // Replacing the only element clears the element type here, so a list holding one int can
        // take a string through set; the host keeps the type and throws
        // UnsupportedOperationException.
        if (this.list.size() == 1) this.type = TAG_END;
        check(tag);
        return this.list.set(index, tag);
    }

    @Override
    public void add(int index, Tag tag) {
        check(tag);
        this.list.add(index, tag);
    }

    @Override
    public Tag remove(int index) {
        Tag old = this.list.remove(index);
        if (this.list.isEmpty()) this.type = TAG_END;
        return old;
    }

    /** getCompound(int): an empty compound when out of range or not a compound. */
    public CompoundTag m_128728_(int index) {
        if (index >= 0 && index < this.list.size() && this.list.get(index) instanceof CompoundTag c) return c;
        return new CompoundTag();
    }

    private Number number(int index) {
        if (index >= 0 && index < this.list.size() && this.list.get(index) instanceof Value v) return v.number();
        return null;
    }

    /** getInt(int). */
    public int m_128763_(int index) {
        // Any numeric element is converted here, so a list of longs holding 5 gives 5; the host
        // returns 0 unless the element is an int tag.
        Number n = number(index);
        return n == null ? 0 : n.intValue();
    }

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof ListTag l && this.list.equals(l.list);
    }

    @Override
    public int hashCode() {
        return this.list.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < this.list.size(); i++) {
            if (i > 0) sb.append(',');
            sb.append(this.list.get(i));
        }
        return sb.append(']').toString();
    }
}
