package com.belvovio.watermark.internal.pdf.internal.foundation.rendering;

/**
 * A drawing of its own size (a form, as an SVG image is one), whose content is drawn in its own
 * coordinates: y down from its top left corner.
 */
public class FormElement extends RenderGroup {
    private final double width;
    private final double height;

    public FormElement(double width, double height) {
        this.width = width;
        this.height = height;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }
}
