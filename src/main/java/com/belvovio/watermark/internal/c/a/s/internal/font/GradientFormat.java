package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * A glyph named by its index in the font (a glyph id). Two of them are equal when their indices
 * are.
 */
public class GradientFormat extends FontValue {
    /**
     * Glyph 0, the .notdef glyph.
     */
    public static final GradientFormat DEFAULT = new GradientFormat(0);

    private final int index;

    public GradientFormat(int index) {
        this.index = index;
    }

    public final int getIndex() {
        return index;
    }

    /** The glyph index. */
    public final int getValue() {
        return index;
    }

    /** The glyph index. */
    public final int getCode() {
        return index;
    }

    @Override
    public String toString() {
        return Integer.toString(index);
    }

    @Override
    public int hashCode() {
        return index;
    }
}
