// Stand-in for the host's CompoundTag.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class CompoundTag implements Tag {
    /**
     * Entries keep insertion order here, so getAllKeys, toString and NbtIo writes all list them in
     * the order they were put; the host's compound uses a hash map, whose iteration order is
     * unspecified.
     */
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    @Override
    public byte m_7060_() {
        return TAG_COMPOUND;
    }

    /** copy(): a deep copy. */
    @Override
    public CompoundTag m_6426_() {
        CompoundTag copy = new CompoundTag();
        this.tags.forEach((k, v) -> copy.tags.put(k, v.m_6426_()));
        return copy;
    }
    /** getAllKeys(). */
    public Set<String> m_128431_() {
        return this.tags.keySet();
    }

    /** isEmpty(). */
    public boolean m_128456_() {
        return this.tags.isEmpty();
    }

    /** put(String, Tag): returns the tag that was there. */
    public Tag m_128365_(String key, Tag tag) {
        if (tag == null) throw new NullPointerException("Invalid null NBT value with key " + key);
        return this.tags.put(key, tag);
    }
    /** get(String). */
    public Tag m_128423_(String key) {
        return this.tags.get(key);
    }

    /** getTagType(String): 0 when absent. */
    public byte m_128435_(String key) {
        Tag t = this.tags.get(key);
        return t == null ? TAG_END : t.m_7060_();
    }

    /** contains(String). */
    public boolean m_128441_(String key) {
        return this.tags.containsKey(key);
    }
    /** contains(String, type): 99 matches any number. */
    public boolean m_128425_(String key, int type) {
        int actual = m_128435_(key);
        if (actual == type) return true;
        if (type != TAG_ANY_NUMERIC) return false;
        return actual >= TAG_BYTE && actual <= TAG_DOUBLE;
    }
    /** remove(String). */
    public void m_128473_(String key) {
        this.tags.remove(key);
    }
    /** merge(CompoundTag): copies the other's entries in, merging nested compounds. */
    public CompoundTag m_128391_(CompoundTag other) {
        for (String key : other.tags.keySet()) {
            Tag t = other.tags.get(key);
            if (t instanceof CompoundTag c && this.tags.get(key) instanceof CompoundTag mine) {
                mine.m_128391_(c);
            } else {
                this.tags.put(key, t.m_6426_());
            }
        }
        return this;
    }

    // ---- puts

    private void putValue(String key, byte id, Object value) {
        this.tags.put(key, new Value(id, value));
    }

    /** putByte. */
    public void m_128344_(String key, byte v) {
        putValue(key, TAG_BYTE, v);
    }

    /** putInt. */
    public void m_128405_(String key, int v) {
        putValue(key, TAG_INT, v);
    }
    /** putLong. */
    public void m_128356_(String key, long v) {
        putValue(key, TAG_LONG, v);
    }
    /** putString. */
    public void m_128359_(String key, String v) {
        if (v == null) throw new NullPointerException("Invalid null NBT value with key " + key);
        putValue(key, TAG_STRING, v);
    }
    /** putBoolean: stored as a byte 0/1. */
    public void m_128379_(String key, boolean v) {
        putValue(key, TAG_BYTE, (byte) (v ? 1 : 0));
    }

    public void putBoolean(String key, boolean v) {
        m_128379_(key, v);
    }
    /** putIntArray. */
    public void m_128385_(String key, int[] v) {
        putValue(key, TAG_INT_ARRAY, v);
    }

    /** putUUID: an int array of four. */
    public void m_128362_(String key, UUID uuid) {
        long most = uuid.getMostSignificantBits();
        long least = uuid.getLeastSignificantBits();
        m_128385_(key, new int[] {(int) (most >> 32), (int) most, (int) (least >> 32), (int) least});
    }
    // ---- gets (0, "", empty when absent or of another type, as in the host)

    private Number number(String key) {
        Tag t = this.tags.get(key);
        return t instanceof Value v && v.number() != null ? v.number() : null;
    }

    /** getByte. */
    public byte m_128445_(String key) {
        Number n = number(key);
        return n == null ? 0 : n.byteValue();
    }

    /** getInt. */
    public int m_128451_(String key) {
        Number n = number(key);
        return n == null ? 0 : n.intValue();
    }
    /** getLong. */
    public long m_128454_(String key) {
        Number n = number(key);
        return n == null ? 0L : n.longValue();
    }
    /** getBoolean. */
    public boolean m_128471_(String key) {
        return m_128445_(key) != 0;
    }
    /** getString. */
    public String m_128461_(String key) {
        Tag t = this.tags.get(key);
        return t instanceof Value v && v.id() == TAG_STRING ? (String) v.value() : "";
    }
    /** getIntArray. */
    public int[] m_128465_(String key) {
        Tag t = this.tags.get(key);
        return t instanceof Value v && v.id() == TAG_INT_ARRAY ? (int[]) v.value() : new int[0];
    }

    /** hasUUID: an int array of four under the key. */
    public boolean m_128403_(String key) {
        Tag t = this.tags.get(key);
        return t instanceof Value v && v.id() == TAG_INT_ARRAY && ((int[]) v.value()).length == 4;
    }
    /** getUUID. */
    public UUID m_128342_(String key) {
        int[] a = m_128465_(key);
        if (a.length != 4) throw new IllegalArgumentException("Could not read UUID. Expected int-array length of 4, got " + a.length + ".");
        return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
    }
    /** getCompound: an empty, detached compound when absent. */
    public CompoundTag m_128469_(String key) {
        return this.tags.get(key) instanceof CompoundTag c ? c : new CompoundTag();
    }
    /** getList(String, elementType): an empty list when absent or of another element type. */
    public ListTag m_128437_(String key, int elementType) {
        if (this.tags.get(key) instanceof ListTag list && (list.isEmpty() || list.m_7264_() == elementType)) {
            return list;
        }
        return new ListTag();
    }
    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof CompoundTag c && this.tags.equals(c.tags);
    }

    @Override
    public int hashCode() {
        return this.tags.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("{");
        for (Map.Entry<String, Tag> e : this.tags.entrySet()) {
            if (sb.length() > 1) sb.append(',');
            String k = e.getKey();
            // Keys come out in insertion order here, while the host's text form sorts the keys
            // first, so the same tag can print differently in the two.
            sb.append(k.matches("[A-Za-z0-9._+-]+") ? k : "\"" + k.replace("\"", "\\\"") + "\"").append(':').append(e.getValue());
        }
        return sb.append('}').toString();
    }
}
