// Stand-in for Minecraft 1.20.1's Uniform (not served here): only what the backrooms mod uses.
package com.mojang.blaze3d.shaders;

import java.util.Locale;

import org.joml.Matrix4f;

/** A shader uniform: its floats, as many as its declaration counts, and whether a caller set them. */
public class Uniform {
    private final String name;
    private final float[] values;
    private boolean set;

    public Uniform(String name, float[] values) {
        this.name = name;
        this.values = values;
    }

    public void m_5985_(float x) { put(x); }
    public void m_7971_(float x, float y) { put(x, y); }
    public void m_5889_(float x, float y, float z) { put(x, y, z); }
    /** Sets a 4 x 4 matrix, column by column. */
    public void m_5679_(Matrix4f matrix) { put(matrix.get(new float[16])); }

    private void put(float... given) {
        if (given.length > values.length) {
            throw new IllegalArgumentException("Uniform " + name + " holds " + values.length + " floats, not " + given.length);
        }
        System.arraycopy(given, 0, values, 0, given.length);
        set = true;
    }

    /** For the host: true once a caller set it. */
    public boolean isSet() { return set; }

    /** Its name and values, as the host prints them. */
    @Override
    public String toString() {
        StringBuilder text = new StringBuilder(name);
        for (float value : values) {
            String number = String.format(Locale.ROOT, "%.4g", value);
            text.append(' ').append(number.contains("e") ? number : number.replaceAll("\\.?0+$", ""));
        }
        return text.toString();
    }
}
