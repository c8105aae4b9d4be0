// Stand-in for Minecraft 1.20.1's Tag (not served here): only what the backrooms mod uses.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public interface Tag {
    byte TAG_BYTE = 1, TAG_INT = 3, TAG_LONG = 4, TAG_FLOAT = 5, TAG_DOUBLE = 6, TAG_BYTE_ARRAY = 7,
            TAG_STRING = 8, TAG_LIST = 9, TAG_COMPOUND = 10, TAG_INT_ARRAY = 11, TAG_LONG_ARRAY = 12;

    /** The tag's type id. */
    byte m_7060_();

    /** A deep copy. */
    Tag m_6426_();

    void write(DataOutput out) throws IOException;

    static Tag read(byte type, DataInput in) throws IOException {
        return switch (type) {
            case TAG_COMPOUND -> CompoundTag.read(in);
            case TAG_LIST -> ListTag.read(in);
            case TAG_STRING -> StringTag.m_129297_(in.readUTF());
            default -> ValueTag.read(type, in);
        };
    }
}
