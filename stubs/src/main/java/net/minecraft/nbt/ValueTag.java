// Stand-in for Minecraft 1.20.1's numeric and array tags (not served here): one holder for them.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

final class ValueTag implements Tag {
    final byte type;
    final Object value;

    ValueTag(byte type, Object value) { this.type = type; this.value = value; }

    @Override public byte m_7060_() { return type; }
    @Override public Tag m_6426_() {
        return switch (type) {
            case TAG_BYTE_ARRAY -> new ValueTag(type, ((byte[]) value).clone());
            case TAG_INT_ARRAY -> new ValueTag(type, ((int[]) value).clone());
            case TAG_LONG_ARRAY -> new ValueTag(type, ((long[]) value).clone());
            default -> this;
        };
    }

    @Override public void write(DataOutput out) throws IOException {
        switch (type) {
            case TAG_BYTE -> out.writeByte((Byte) value);
            case TAG_INT -> out.writeInt((Integer) value);
            case TAG_LONG -> out.writeLong((Long) value);
            case TAG_FLOAT -> out.writeFloat((Float) value);
            case TAG_DOUBLE -> out.writeDouble((Double) value);
            case TAG_BYTE_ARRAY -> { byte[] a = (byte[]) value; out.writeInt(a.length); out.write(a); }
            case TAG_INT_ARRAY -> { int[] a = (int[]) value; out.writeInt(a.length); for (int v : a) out.writeInt(v); }
            case TAG_LONG_ARRAY -> { long[] a = (long[]) value; out.writeInt(a.length); for (long v : a) out.writeLong(v); }
            default -> throw new IOException("Unknown tag type " + type);
        }
    }

    static ValueTag read(byte type, DataInput in) throws IOException {
        return new ValueTag(type, switch (type) {
            case TAG_BYTE -> in.readByte();
            case TAG_INT -> in.readInt();
            case TAG_LONG -> in.readLong();
            case TAG_FLOAT -> in.readFloat();
            case TAG_DOUBLE -> in.readDouble();
            case TAG_BYTE_ARRAY -> { byte[] a = new byte[in.readInt()]; in.readFully(a); yield a; }
            case TAG_INT_ARRAY -> { int[] a = new int[in.readInt()]; for (int i = 0; i < a.length; i++) a[i] = in.readInt(); yield a; }
            case TAG_LONG_ARRAY -> { long[] a = new long[in.readInt()]; for (int i = 0; i < a.length; i++) a[i] = in.readLong(); yield a; }
            default -> throw new IOException("Unknown tag type " + type);
        });
    }

    @Override public boolean equals(Object o) {
        if (!(o instanceof ValueTag v) || v.type != type) return false;
        return switch (type) {
            case TAG_BYTE_ARRAY -> java.util.Arrays.equals((byte[]) value, (byte[]) v.value);
            case TAG_INT_ARRAY -> java.util.Arrays.equals((int[]) value, (int[]) v.value);
            case TAG_LONG_ARRAY -> java.util.Arrays.equals((long[]) value, (long[]) v.value);
            default -> value.equals(v.value);
        };
    }
    /**
     * All arrays of one type hash alike here, while the game's array tags hash their contents.
     */
    @Override public int hashCode() { return type * 31 + (value.getClass().isArray() ? 0 : value.hashCode()); }
    /**
     * Arrays print only their type id, not their contents as the game's array tags do. Numbers
     * print bare, without the game's suffixes such as b or L.
     */
    @Override public String toString() { return value.getClass().isArray() ? "[" + type + "]" : String.valueOf(value); }
}
