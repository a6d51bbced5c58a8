// Stand-in for the host's FriendlyByteBuf.
package net.minecraft.network;

import com.mojang.authlib.properties.Property;
import com.mojang.authlib.properties.PropertyMap;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;
import java.util.EnumSet;
import java.util.UUID;
import java.util.function.BiConsumer;
import java.util.function.Function;

import net.minecraft.network.chat.Component;

/** Minecraft's packet buffer over a netty ByteBuf; the wire formats follow vanilla's. */
public class FriendlyByteBuf {
    public static final int MAX_STRING_LENGTH = 32767;

    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) {
        this.source = source;
    }

    // ---- plain values, as netty's ByteBuf ----

    public FriendlyByteBuf writeBoolean(boolean value) {
        source.writeBoolean(value);
        return this;
    }

    public boolean readBoolean() {
        return source.readBoolean();
    }

    public FriendlyByteBuf writeInt(int value) {
        source.writeInt(value);
        return this;
    }

    public int readInt() {
        return source.readInt();
    }

    // ---- var ints ----

    /** writeVarInt(int) */
    public FriendlyByteBuf m_130130_(int value) {
        while ((value & -128) != 0) {
            source.writeByte(value & 127 | 128);
            value >>>= 7;
        }
        source.writeByte(value);
        return this;
    }

    /** readVarInt() */
    public int m_130242_() {
        int value = 0;
        int shift = 0;
        byte b;
        do {
            b = source.readByte();
            value |= (b & 127) << shift;
            shift += 7;
            if (shift > 35) {
                throw new RuntimeException("VarInt too big");
            }
        } while ((b & 128) == 128);
        return value;
    }

    public int readVarInt() {
        return m_130242_();
    }

    // ---- strings ----

    public FriendlyByteBuf writeUtf(String text) {
        return m_130072_(text, MAX_STRING_LENGTH);
    }

    public FriendlyByteBuf writeUtf(String text, int maxLength) {
        return m_130072_(text, maxLength);
    }

    /** writeUtf(String, int) */
    public FriendlyByteBuf m_130072_(String text, int maxLength) {
        // Too many characters throws IllegalArgumentException here; the host throws netty's
        // EncoderException with the same message.
        if (text.length() > maxLength) {
            throw new IllegalArgumentException("String too big (was " + text.length() + " characters, max " + maxLength + ")");
        }
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        m_130130_(bytes.length);
        source.writeBytes(bytes);
        return this;
    }

    public String readUtf(int maxLength) {
        int byteLength = m_130242_();
        // All three length checks throw IllegalStateException here, where the host throws netty's
        // DecoderException; the byte limit is three per character in both, so maxLength 10 allows
        // up to 30 encoded bytes.
        if (byteLength > maxLength * 3) {
            throw new IllegalStateException("The received encoded string buffer length is longer than maximum allowed ("
                    + byteLength + " > " + maxLength * 3 + ")");
        }
        if (byteLength < 0) {
            throw new IllegalStateException("The received encoded string buffer length is less than zero! Weird string!");
        }
        String text = source.toString(source.readerIndex(), byteLength, StandardCharsets.UTF_8);
        source.readerIndex(source.readerIndex() + byteLength);
        if (text.length() > maxLength) {
            throw new IllegalStateException("The received string length is longer than maximum allowed ("
                    + text.length() + " > " + maxLength + ")");
        }
        return text;
    }

    // ---- ids, enums ----

    /** writeUUID(UUID) */
    public FriendlyByteBuf m_130077_(UUID uuid) {
        source.writeLong(uuid.getMostSignificantBits());
        source.writeLong(uuid.getLeastSignificantBits());
        return this;
    }

    public UUID readUUID() {
        return new UUID(source.readLong(), source.readLong());
    }

    /** writeEnum(Enum) */
    public FriendlyByteBuf m_130068_(Enum<?> value) {
        return m_130130_(value.ordinal());
    }

    /** writeEnumSet(EnumSet, Class): a bit set over the enum's constants. */
    public <E extends Enum<E>> void m_245616_(EnumSet<E> set, Class<E> type) {
        E[] constants = type.getEnumConstants();
        int bytes = (constants.length + 7) / 8;
        byte[] bits = new byte[bytes];
        for (E e : set) {
            bits[e.ordinal() / 8] |= (byte) (1 << (e.ordinal() % 8));
        }
        source.writeBytes(bits);
    }

    public <E extends Enum<E>> EnumSet<E> readEnumSet(Class<E> type) {
        E[] constants = type.getEnumConstants();
        byte[] bits = new byte[(constants.length + 7) / 8];
        source.readBytes(bits);
        EnumSet<E> set = EnumSet.noneOf(type);
        for (int i = 0; i < constants.length; i++) {
            if ((bits[i / 8] & (1 << (i % 8))) != 0) {
                set.add(constants[i]);
            }
        }
        return set;
    }

    // ---- profiles, components, nullable values ----

    /** writeGameProfileProperties(PropertyMap) */
    public void m_246636_(PropertyMap properties) {
        var all = properties.values();
        m_130130_(all.size());
        for (Property property : all) {
            writeUtf(property.getName());
            writeUtf(property.getValue());
            writeBoolean(property.hasSignature());
            if (property.hasSignature()) {
                writeUtf(property.getSignature());
            }
        }
    }

    public PropertyMap readGameProfileProperties() {
        PropertyMap properties = new PropertyMap();
        int count = m_130242_();
        for (int i = 0; i < count; i++) {
            String name = readUtf(MAX_STRING_LENGTH);
            String value = readUtf(MAX_STRING_LENGTH);
            String signature = readBoolean() ? readUtf(MAX_STRING_LENGTH) : null;
            properties.put(name, new Property(name, value, signature));
        }
        return properties;
    }

    /** writeComponent(Component): the text a player reads (styles are not carried). */
    public FriendlyByteBuf m_130083_(Component component) {
        // The host writes the component's JSON form, so the same component gives different bytes
        // here and there, and its style survives only in the host.
        return m_130072_(component.getString(), 262144);
    }

    public Component readComponent() {
        // The string is taken as literal text here; the host parses it as component JSON, so text
        // written by the host reads back here as its raw JSON.
        return Component.m_237113_(readUtf(262144));
    }

    /** writeNullable(T, Writer): a presence flag, then the value. */
    public <T> void m_236821_(T value, Writer<T> writer) {
        if (value != null) {
            writeBoolean(true);
            writer.accept(this, value);
        } else {
            writeBoolean(false);
        }
    }

    public <T> T readNullable(Function<FriendlyByteBuf, T> reader) {
        return readBoolean() ? reader.apply(this) : null;
    }

    @FunctionalInterface
    public interface Writer<T> extends BiConsumer<FriendlyByteBuf, T> {
    }
}
