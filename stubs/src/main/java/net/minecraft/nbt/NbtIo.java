// Stand-in for the host's NbtIo.
package net.minecraft.nbt;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/** Reads and writes the binary NBT format (big-endian, modified UTF-8 strings), gzip-compressed as .nbt files are. */
public final class NbtIo {
    private NbtIo() {
    }

    /** readCompressed(InputStream): a gzip-compressed file whose root is a named compound. */
    public static CompoundTag readCompressed(InputStream in) throws IOException {
        // The given stream is left open here, while the host closes it once the root compound is
        // read.
        DataInputStream data = new DataInputStream(new BufferedInputStream(new GZIPInputStream(in)));
        return read(data);
    }

    /** writeCompressed(CompoundTag, OutputStream). */
    public static void writeCompressed(CompoundTag tag, OutputStream out) throws IOException {
        DataOutputStream data = new DataOutputStream(new BufferedOutputStream(new GZIPOutputStream(out)));
        write(tag, data);
        data.close();
    }

    /** read(DataInput): an uncompressed root compound. */
    public static CompoundTag read(DataInput in) throws IOException {
        byte type = in.readByte();
        // A root of type end gives an empty compound here; the host throws IOException because
        // that root is not a compound.
        if (type == Tag.TAG_END) return new CompoundTag();
        in.readUTF();
        Tag root = readPayload(in, type, 0);
        if (root instanceof CompoundTag c) return c;
        throw new IOException("Root tag must be a named compound tag");
    }

    /** write(CompoundTag, DataOutput): an uncompressed root compound with an empty name. */
    public static void write(CompoundTag tag, DataOutput out) throws IOException {
        out.writeByte(Tag.TAG_COMPOUND);
        out.writeUTF("");
        writePayload(tag, out);
    }

    private static Tag readPayload(DataInput in, byte type, int depth) throws IOException {
        // Nesting deeper than 512 throws IOException here, and the check runs for every payload;
        // the host throws RuntimeException, and only when it loads a compound or a list, so
        // callers catching IOException see different failures.
        if (depth > 512) throw new IOException("Tried to read NBT tag with too high complexity, depth > 512");
        switch (type) {
            case Tag.TAG_BYTE: return new Tag.Value(type, in.readByte());
            case Tag.TAG_SHORT: return new Tag.Value(type, in.readShort());
            case Tag.TAG_INT: return new Tag.Value(type, in.readInt());
            case Tag.TAG_LONG: return new Tag.Value(type, in.readLong());
            case Tag.TAG_FLOAT: return new Tag.Value(type, in.readFloat());
            case Tag.TAG_DOUBLE: return new Tag.Value(type, in.readDouble());
            case Tag.TAG_BYTE_ARRAY: {
                byte[] a = new byte[in.readInt()];
                in.readFully(a);
                return new Tag.Value(type, a);
            }
            case Tag.TAG_STRING: return new Tag.Value(type, in.readUTF());
            case Tag.TAG_LIST: {
                byte elementType = in.readByte();
                int n = in.readInt();
                ListTag list = new ListTag();
                for (int i = 0; i < n; i++) list.add(readPayload(in, elementType, depth + 1));
                return list;
            }
            case Tag.TAG_COMPOUND: {
                CompoundTag c = new CompoundTag();
                byte t;
                while ((t = in.readByte()) != Tag.TAG_END) {
                    String name = in.readUTF();
                    c.m_128365_(name, readPayload(in, t, depth + 1));
                }
                return c;
            }
            case Tag.TAG_INT_ARRAY: {
                int[] a = new int[in.readInt()];
                for (int i = 0; i < a.length; i++) a[i] = in.readInt();
                return new Tag.Value(type, a);
            }
            case Tag.TAG_LONG_ARRAY: {
                long[] a = new long[in.readInt()];
                for (int i = 0; i < a.length; i++) a[i] = in.readLong();
                return new Tag.Value(type, a);
            }
            default: throw new IOException("Unknown NBT tag type " + type);
        }
    }

    private static void writePayload(Tag tag, DataOutput out) throws IOException {
        if (tag instanceof CompoundTag c) {
            for (String key : c.m_128431_()) {
                Tag t = c.m_128423_(key);
                out.writeByte(t.m_7060_());
                out.writeUTF(key);
                writePayload(t, out);
            }
            out.writeByte(Tag.TAG_END);
        } else if (tag instanceof ListTag l) {
            out.writeByte(l.isEmpty() ? Tag.TAG_END : l.m_7264_());
            out.writeInt(l.size());
            for (Tag t : l) writePayload(t, out);
        } else {
            Tag.Value v = (Tag.Value) tag;
            Object o = v.value();
            switch (v.id()) {
                case Tag.TAG_BYTE -> out.writeByte((Byte) o);
                case Tag.TAG_SHORT -> out.writeShort((Short) o);
                case Tag.TAG_INT -> out.writeInt((Integer) o);
                case Tag.TAG_LONG -> out.writeLong((Long) o);
                case Tag.TAG_FLOAT -> out.writeFloat((Float) o);
                case Tag.TAG_DOUBLE -> out.writeDouble((Double) o);
                case Tag.TAG_STRING -> out.writeUTF((String) o);
                case Tag.TAG_BYTE_ARRAY -> {
                    byte[] a = (byte[]) o;
                    out.writeInt(a.length);
                    out.write(a);
                }
                case Tag.TAG_INT_ARRAY -> {
                    int[] a = (int[]) o;
                    out.writeInt(a.length);
                    for (int x : a) out.writeInt(x);
                }
                case Tag.TAG_LONG_ARRAY -> {
                    long[] a = (long[]) o;
                    out.writeInt(a.length);
                    for (long x : a) out.writeLong(x);
                }
                default -> throw new IOException("Unknown NBT tag type " + v.id());
            }
        }
    }
}
