package com.belvovio.watermark.internal.drawing;

/**
 * An ARGB colour value (.NET System.Drawing.Color), as the binary slide format's fill and colour
 * readers keep it: its alpha, red, green and blue bytes, copied by value (eCL gives a copy,
 * a(N) copies it into another). The empty colour (all parts 0, and not a named colour) stands for
 * a colour not set.
 */
public final class N {
    /** The empty colour (.NET Color.Empty). */
    public static final N mdi = new N();

    private int argb;
    private boolean empty;

    /** The empty colour. */
    public N() {
        this.empty = true;
    }

    private N(int argb) {
        this.argb = argb;
    }

    /** The colour of the alpha, red, green and blue parts, each 0 to 255 (.NET Color.FromArgb). */
    public static N ad(int alpha, int red, int green, int blue) {
        check(alpha);
        check(red);
        check(green);
        check(blue);
        return new N(alpha << 24 | red << 16 | green << 8 | blue);
    }

    /** The opaque colour of the red, green and blue parts (.NET Color.FromArgb(r, g, b)). */
    public static N aS(int red, int green, int blue) {
        return ad(255, red, green, blue);
    }

    private static void check(int value) {
        if (value < 0 || value > 255) {
            throw new IllegalArgumentException("A colour part must be from 0 to 255: " + value);
        }
    }

    /** Black, opaque (.NET Color.Black, #FF000000). */
    public static N eAk() {
        return new N(0xFF000000);
    }

    /** The empty colour (.NET Color.Empty). */
    public static N eCH() {
        return new N();
    }

    /** The colour of a Java colour, its alpha included; null gives the empty colour. */
    public static N p(java.awt.Color color) {
        return color == null ? new N() : new N(color.getRGB());
    }

    /** The Java colour of the colour, its alpha included. */
    public static java.awt.Color k(N color) {
        return new java.awt.Color(color.argb, true);
    }

    /** The alpha part. */
    public byte this_() {
        return (byte)(argb >>> 24);
    }

    /** The red part. */
    public byte void_() {
        return (byte)(argb >>> 16);
    }

    /** The green part. */
    public byte break_() {
        return (byte)(argb >>> 8);
    }

    /** The blue part. */
    public byte catch_() {
        return (byte)argb;
    }

    /** The 32-bit ARGB value (.NET Color.ToArgb). */
    public int byte_() {
        return argb;
    }

    /** A copy of the colour. */
    public N eCL() {
        N copy = new N(argb);
        copy.empty = empty;
        return copy;
    }

    /** Copies the colour into the other. */
    public void a(N target) {
        target.argb = argb;
        target.empty = empty;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof N && ((N)obj).argb == argb && ((N)obj).empty == empty;
    }

    @Override
    public int hashCode() {
        return argb;
    }
}
