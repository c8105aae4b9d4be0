// Stand-in for Minecraft 1.20.1's StringTag (not served here): only what the backrooms mod uses.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class StringTag implements Tag {
    private final String data;

    private StringTag(String data) { this.data = data; }

    public static StringTag m_129297_(String data) { return new StringTag(data); }

    public String m_7916_() { return data; }
    @Override public byte m_7060_() { return TAG_STRING; }
    @Override public Tag m_6426_() { return this; }
    @Override public void write(DataOutput out) throws IOException { out.writeUTF(data); }
    @Override public boolean equals(Object o) { return o instanceof StringTag s && s.data.equals(data); }
    @Override public int hashCode() { return data.hashCode(); }
    /**
     * Always wraps the text in double quotes without escaping, while Minecraft escapes quotes and
     * backslashes inside the text and may choose single quotes instead.
     */
    @Override public String toString() { return '"' + data + '"'; }
}
