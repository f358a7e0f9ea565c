package com.belvovio.watermark.internal.converted.lib.system.internal.drawing;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.system.Struct;

/**
 * An ARGB colour, as the platform's Color struct: the empty colour ({@link #Empty}) is distinct from
 * every colour made from components, even transparent black. A value type ({@link #copy()}).
 */
public final class Color extends Struct<Color> {
    public static final Color Empty = new Color();
    public static final Color EMPTY = Empty;
    public static final Color EMPTYCOLOR = Empty;

    private int argb;
    private boolean hasValue;

    public Color() {
    }

    private Color(int argb) {
        this.argb = argb;
        this.hasValue = true;
    }

    private static int check(int value, String name) {
        if (value < 0 || value > 255) {
            throw new ArgumentException("Value of '" + value + "' is not valid for '" + name
                    + "'. '" + name + "' should be greater than or equal to 0 and less than or equal to 255.");
        }
        return value;
    }

    public static Color fromArgb(int alpha, int red, int green, int blue) {
        return new Color((check(alpha, "alpha") << 24) | (check(red, "red") << 16) | (check(green, "green") << 8)
                | check(blue, "blue"));
    }

    public static Color fromArgb(int red, int green, int blue) {
        return fromArgb(255, red, green, blue);
    }

    public static Color fromArgb(int argb) {
        return new Color(argb);
    }

    public static Color getBlack() {
        return new Color(0xFF000000);
    }

    /** The default colour, .NET default(Color): the empty colour. */
    public static Color defaultColor() {
        return Empty;
    }

    /** The default colour (= defaultColor). */
    public static Color getDefault() {
        return Empty;
    }

    /** The 32-bit ARGB value (= toArgb). */
    public int getValue() {
        return toArgb();
    }

    public static Color empty() {
        return new Color();
    }

    public int getA() {
        return (argb >>> 24) & 0xFF;
    }

    public int getR() {
        return (argb >> 16) & 0xFF;
    }

    public int getG() {
        return (argb >> 8) & 0xFF;
    }

    public int getB() {
        return argb & 0xFF;
    }

    public int getAlpha() {
        return getA();
    }

    public int getRed() {
        return getR();
    }

    public int getGreen() {
        return getG();
    }

    public int getBlue() {
        return getB();
    }

    public int toArgb() {
        return argb;
    }

    public boolean isEmpty() {
        return !hasValue;
    }

    public Color copy() {
        Color c = new Color();
        copyTo(c);
        return c;
    }

    public Color cloneColor() {
        return copy();
    }

    public void copyTo(Color target) {
        target.argb = argb;
        target.hasValue = hasValue;
    }

    public void assignTo(Color target) {
        copyTo(target);
    }

    public void storeIn(Color target) {
        copyTo(target);
    }

    public static boolean notEquals(Color a, Color b) {
        return !a.equals(b);
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public Object clone() {
        return copy();
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof Color && ((Color) obj).argb == argb && ((Color) obj).hasValue == hasValue;
    }

    @Override
    public int hashCode() {
        return hasValue ? argb : 0;
    }

    @Override
    public String toString() {
        return hasValue ? "Color [A=" + getA() + ", R=" + getR() + ", G=" + getG() + ", B=" + getB() + "]" : "Color [Empty]";
    }

    public static final Color BLACK = new Color(0xFF000000);

    public static Color getWhite() {
        return new Color(0xFFFFFFFF);
    }

    public static Color fromRgb(int red, int green, int blue) {
        return fromArgb(255, red, green, blue);
    }

    /** Transparent white, as the platform's Transparent. */
    public static Color getTransparent() {
        return new Color(0x00FFFFFF);
    }

    public static java.awt.Color toAwtColor(Color color) {
        return new java.awt.Color(color.argb, true);
    }

    public static Color fromAwtColor(java.awt.Color color) {
        return new Color(color.getRGB());
    }

    public byte redByte() {
        return (byte) getR();
    }

    public byte greenByte() {
        return (byte) getG();
    }

    public byte blueByte() {
        return (byte) getB();
    }
    /** The colour with its red, green and blue and the alpha given (.NET Color.FromArgb(alpha, baseColor)). */
    public static Color withAlpha(int alpha, Color baseColor) {
        return fromArgb(alpha, baseColor.getR(), baseColor.getG(), baseColor.getB());
    }

    /** The platform colour of this colour. */
    public java.awt.Color toNative() {
        return toAwtColor(this);
    }

    /** The platform colour of this colour, as the drawing surfaces take it. */
    public java.awt.Color toDrawingColor() {
        return toAwtColor(this);
    }

    /** The colour a ColorRef converter reads. */
    public static Color fromConverter(com.belvovio.watermark.internal.thirdparty.graphics.imaging.engine.converters.ColorConverter converter) {
        return converter.toColor();
    }

    /** The named colour (the platform's known colours, any case); Empty when the name is unknown. */
    public static Color parse(String name) {
        for (int i = 0; i < 256; i++) {
            String known = com.belvovio.watermark.internal.c.a.pd.internal.colornames.NamedColors.getName(i);
            if (known != null && known.equalsIgnoreCase(name == null ? null : name.trim())) {
                return fromArgb(com.belvovio.watermark.internal.c.a.pd.internal.colornames.NamedColors.getArgb(i));
            }
        }
        return Empty;
    }

    /** The same colour as a plain ARGB value, without its name. */
    public Color toRgb() {
        return fromArgb(argb);
    }

    /** The default colour: the empty one. */
    public static final Color DEFAULT_COLOR = Empty;

    /** Whether the two are the same colour (both empty, or the same ARGB value). */
    public static boolean equal(Color a, Color b) {
        return a.equals(b);
    }

    /** Whether the two colours match: equal, as equal gives it. */
    public static boolean matches(Color a, Color b) {
        return a != null && b != null && a.equals(b);
    }
}
