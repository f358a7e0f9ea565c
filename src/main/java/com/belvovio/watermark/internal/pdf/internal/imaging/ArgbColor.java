package com.belvovio.watermark.internal.pdf.internal.imaging;

/**
 * A colour as alpha, red, green and blue of 0 to 255 each (ARGB, alpha in the high byte).
 */
public final class ArgbColor {
    /** Opaque black, the initial colour of the graphics state (ISO 32000-1, Table 52). */
    public static final ArgbColor BLACK = new ArgbColor(0xFF000000);

    private int argb;

    public ArgbColor(int argb) {
        this.argb = argb;
    }

    public static ArgbColor fromArgb(int alpha, int red, int green, int blue) {
        return new ArgbColor(((alpha & 0xFF) << 24) | ((red & 0xFF) << 16) | ((green & 0xFF) << 8) | (blue & 0xFF));
    }

    public static ArgbColor getWhite() {
        return new ArgbColor(0xFFFFFFFF);
    }

    /** The colour text is shown in where none is set: black. */
    public static ArgbColor getForeground() {
        return BLACK.getDefault();
    }

    /** A colour of its own with the same value. */
    public ArgbColor getDefault() {
        return new ArgbColor(argb);
    }

    /** Gives target this colour's value. */
    public void copyTo(ArgbColor target) {
        target.argb = argb;
    }

    public static boolean notEquals(ArgbColor a, ArgbColor b) {
        if (a == null || b == null) {
            return a != b;
        }
        return a.argb != b.argb;
    }

    public int getArgb() {
        return argb;
    }

    public int toArgb() {
        return argb;
    }

    public int getAlpha() {
        return (argb >>> 24) & 0xFF;
    }

    public int getRed() {
        return (argb >> 16) & 0xFF;
    }

    public int getGreen() {
        return (argb >> 8) & 0xFF;
    }

    public int getBlue() {
        return argb & 0xFF;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof ArgbColor && ((ArgbColor) obj).argb == argb;
    }

    @Override
    public int hashCode() {
        return argb;
    }
}
