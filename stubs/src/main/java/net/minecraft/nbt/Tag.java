// Stand-in for the host's Tag.
package net.minecraft.nbt;

/** One NBT value. Compounds and lists are their own classes; every other kind is a Tag.Value. */
public interface Tag {
    byte TAG_END = 0;
    byte TAG_BYTE = 1;
    byte TAG_SHORT = 2;
    byte TAG_INT = 3;
    byte TAG_LONG = 4;
    byte TAG_FLOAT = 5;
    byte TAG_DOUBLE = 6;
    byte TAG_BYTE_ARRAY = 7;
    byte TAG_STRING = 8;
    byte TAG_LIST = 9;
    byte TAG_COMPOUND = 10;
    byte TAG_INT_ARRAY = 11;
    byte TAG_LONG_ARRAY = 12;
    int TAG_ANY_NUMERIC = 99;

    /** getId(). */
    byte m_7060_();

    /** copy(). */
    Tag m_6426_();

    /**
     * Stand-in plumbing: a number, string or array value with its NBT type id (the host has one class per
     * kind). value is a Byte, Short, Integer, Long, Float, Double, String, byte[], int[] or long[].
     */
    record Value(byte id, Object value) implements Tag {
        @Override
        public byte m_7060_() {
            return this.id;
        }

        @Override
        public Tag m_6426_() {
            return switch (this.id) {
                case TAG_BYTE_ARRAY -> new Value(this.id, ((byte[]) this.value).clone());
                case TAG_INT_ARRAY -> new Value(this.id, ((int[]) this.value).clone());
                case TAG_LONG_ARRAY -> new Value(this.id, ((long[]) this.value).clone());
                default -> this;
            };
        }

        Number number() {
            return this.value instanceof Number n ? n : null;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof Value v) || v.id != this.id) return false;
            return java.util.Objects.deepEquals(this.value, v.value);
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(new Object[] {this.id, this.value});
        }

        @Override
        public String toString() {
            return switch (this.id) {
                case TAG_BYTE -> this.value + "b";
                case TAG_SHORT -> this.value + "s";
                case TAG_LONG -> this.value + "L";
                case TAG_FLOAT -> this.value + "f";
                case TAG_DOUBLE -> this.value + "d";
                case TAG_STRING -> "\"" + ((String) this.value).replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
                case TAG_BYTE_ARRAY -> "[B;" + java.util.Arrays.toString((byte[]) this.value).replaceAll("[\\[\\]]", "") + "]";
                case TAG_INT_ARRAY -> "[I;" + java.util.Arrays.toString((int[]) this.value).replaceAll("[\\[\\]]", "") + "]";
                case TAG_LONG_ARRAY -> "[L;" + java.util.Arrays.toString((long[]) this.value).replaceAll("[\\[\\]]", "") + "]";
                default -> String.valueOf(this.value);
            };
        }
    }
}
