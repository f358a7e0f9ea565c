package com.belvovio.watermark.internal.diagram.connector;

/**
 * A colour of the diagram's drawing, ARGB (as System.Drawing.Color): empty where no colour is
 * set, which differs from every colour, transparent black included.
 */
public final class ColorValue {
    private static final ColorValue EMPTY = new ColorValue(0, true);
    private static final ColorValue TRANSPARENT = new ColorValue(0x00FFFFFF, false);

    private final int argb;
    private final boolean empty;

    private ColorValue(int argb, boolean empty) {
        this.argb = argb;
        this.empty = empty;
    }

    public static ColorValue empty() {
        return EMPTY;
    }

    public static ColorValue getEmpty() {
        return EMPTY;
    }

    /** Transparent white, as System.Drawing.Color.Transparent. */
    public static ColorValue transparent() {
        return TRANSPARENT;
    }

    /** An opaque or translucent colour of the ARGB value. */
    public static ColorValue fromArgb(int argb) {
        return new ColorValue(argb, false);
    }

    /** The colour with the alpha (0-255) in place of its own. */
    public static ColorValue fromArgb(int alpha, ColorValue color) {
        return new ColorValue(((alpha & 0xFF) << 24) | (color.argb & 0x00FFFFFF), false);
    }

    public int toArgb() {
        return argb;
    }

    public boolean isEmpty() {
        return empty;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ColorValue)) {
            return false;
        }
        ColorValue other = (ColorValue) obj;
        return other.empty == empty && other.argb == argb;
    }

    @Override
    public int hashCode() {
        return empty ? -1 : argb;
    }
}
