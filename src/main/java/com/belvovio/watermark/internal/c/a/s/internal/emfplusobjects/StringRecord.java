package com.belvovio.watermark.internal.c.a.s.internal.emfplusobjects;

/**
 * A counted string with its flags and size, read as 32-bit length, 32-bit flags, a float size
 * and length UTF-16LE characters.
 */
public class StringRecord {
    private int length;
    private int flags;
    private float size;
    private String value;

    public final int getLength() {
        return length;
    }

    public final void setLength(int value) {
        length = value;
    }

    public final int getFlags() {
        return flags;
    }

    public final void setFlags(int value) {
        flags = value;
    }

    public final float getSize() {
        return size;
    }

    public final void setSize(float value) {
        size = value;
    }

    public final String getValue() {
        return value;
    }

    public final void setValue(String value) {
        this.value = value;
    }
}
