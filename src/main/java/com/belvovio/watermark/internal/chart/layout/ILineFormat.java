package com.belvovio.watermark.internal.chart.layout;

/**
 * A fill (a:noFill, a:solidFill, a:gradFill, a:blipFill, a:pattFill, ECMA-376 Part 1, 20.1.8): its
 * type (-1 when not set) and whether it rotates with the shape (@rotWithShape).
 */
public interface ILineFormat {
    byte getFillType();

    void setFillType(byte value);

    /**
     * The fill itself, under the name the chart layouts read after a shape's getFill().
     */
    default ILineFormat getFillFormat() {
        return this;
    }

    /**
     * The fill itself, under the name the grid lines read it by.
     */
    default ILineFormat getFillDefinition() {
        return this;
    }

    /**
     * The fill itself, under the name the chart layouts read after a line's getFillFormat().
     */
    default ILineFormat getFill() {
        return this;
    }

    byte getRotateWithShape();

    void setRotateWithShape(byte value);

    /** The colour of a solid fill. */
    IColorFormat getColorFormat();

    /** The colour of a solid fill (a:solidFill), as the fill readers name it. */
    IColorFormat getSolidColor();

    /** The settings of a gradient fill (a:gradFill). */
    GradientFormatSource getGradient();

    /** The settings of a pattern fill (a:pattFill). */
    PatternFormat getPattern();

    /** The settings of a picture fill (a:blipFill). */
    IPictureFillFormat getPictureFormat();

    default IColorFormat getSolidFillColor() {
        return getSolidColor();
    }

    default GradientFormatSource getGradientFormat() {
        return getGradient();
    }

    default PatternFormat getPatternFormat() {
        return getPattern();
    }

    /** The picture settings of a picture fill (its a:blip), as the legend compares two fills. */
    default IFillSettings getImageFill() {
        return getPictureFormat().getFillSettings();
    }
}
