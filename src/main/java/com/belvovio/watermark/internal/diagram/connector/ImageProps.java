/*
 * Holds a shape's seven picture-adjustment cells as StringEncoder fields, all constructed alike,
 * and hands each one out through its own getter.
 */
package com.belvovio.watermark.internal.diagram.connector;

/**
 * A shape's Image Properties cells (MS-VSDX): the adjustments of a picture it holds.
 */
class ImageProps {
    /**
     * All seven start with the same arguments: the negative of Double.MAX_VALUE, the lowest finite
     * double, and Integer.MIN_VALUE, the lowest int.
     */
    private final StringEncoder gamma = new StringEncoder(-1.7976931348623157E308, Integer.MIN_VALUE);
    private final StringEncoder contrast = new StringEncoder(-1.7976931348623157E308, Integer.MIN_VALUE);
    private final StringEncoder brightness = new StringEncoder(-1.7976931348623157E308, Integer.MIN_VALUE);
    private final StringEncoder sharpen = new StringEncoder(-1.7976931348623157E308, Integer.MIN_VALUE);
    private final StringEncoder blur = new StringEncoder(-1.7976931348623157E308, Integer.MIN_VALUE);
    private final StringEncoder denoise = new StringEncoder(-1.7976931348623157E308, Integer.MIN_VALUE);
    private final StringEncoder transparency = new StringEncoder(-1.7976931348623157E308, Integer.MIN_VALUE);

    /** Gamma. */
    StringEncoder getGamma() {
        // Getters return the held encoder itself rather than a copy, so a caller that sets it
        // changes this object's cell.
        return gamma;
    }

    /** Contrast. */
    StringEncoder getContrast() {
        return contrast;
    }

    /** Brightness. */
    StringEncoder getBrightness() {
        return brightness;
    }

    /** Sharpen. */
    StringEncoder getSharpen() {
        return sharpen;
    }

    /** Blur. */
    StringEncoder getBlur() {
        return blur;
    }

    /** Denoise. */
    StringEncoder getDenoise() {
        return denoise;
    }

    /** Transparency. */
    StringEncoder getTransparency() {
        return transparency;
    }
}
