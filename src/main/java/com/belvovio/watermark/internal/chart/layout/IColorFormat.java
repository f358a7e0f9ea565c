package com.belvovio.watermark.internal.chart.layout;

/**
 * A colour of a shape, text or chart element (ECMA-376 Part 1, 20.1.2.3: a:srgbClr, a:scrgbClr,
 * a:hslClr, a:sysClr, a:schemeClr or a:prstClr), as ColorFormat and ColorValue implement it: the
 * kind of colour, the preset, system or scheme colour it names, and its red, green and blue parts
 * as bytes and as fractions.
 */
public interface IColorFormat {
    java.awt.Color getColor();

    void setColor(java.awt.Color value);

    /**
     * Sets the colour from an ARGB colour value, as setColor(java.awt.Color) does.
     */
    default void setColor(com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2 value) {
        setColor(com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2.toAwtColor(value));
    }

    int getColorType();

    void setColorType(int value);

    int getPresetColor();

    void setPresetColor(int value);

    int getSystemColor();

    void setSystemColor(int value);

    int getSchemeColor();

    void setSchemeColor(int value);

    byte getR();

    void setR(byte value);

    byte getG();

    void setG(byte value);

    byte getB();

    void setB(byte value);

    float getFloatR();

    void setFloatR(float value);

    float getFloatG();

    void setFloatG(float value);

    float getFloatB();

    void setFloatB(float value);

    float getHue();

    float getSaturation();

    float getLuminance();

    String toString(int format);

    void copyFrom(IColorFormat other);

    /**
     * The colour's transforms (a:lumMod, a:alpha ...), under the two names its implementers give
     * them.
     */
    ColorList getColorTransforms();

    /**
     * The same transforms as getColorTransforms (the name the VML colour parser gives them).
     */
    default ColorList getEffects() {
        return getColorTransforms();
    }

    ColorList getOwner2();

    /**
     * The colour's transforms (= getOwner2), as the binary format's gradient reader reads them.
     */
    default ColorList getTransforms() {
        return getOwner2();
    }

    /**
     * Takes the other colour's kind, value and transforms (= copyFrom), as the binary format's
     * gradient reader copies stop colours.
     */
    default void mergeFrom(IColorFormat other) {
        copyFrom(other);
    }
}
