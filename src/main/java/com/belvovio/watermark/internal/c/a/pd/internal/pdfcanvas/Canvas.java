package com.belvovio.watermark.internal.c.a.pd.internal.pdfcanvas;

import com.belvovio.watermark.internal.c.a.pd.internal.shapes.ShapeBuilder;

/**
 * A page to be written to a PDF file: its size in points and the shapes drawn on it in order,
 * placed from its top left corner, y downwards.
 */
public class Canvas extends ShapeBuilder {
    private final float width;
    private final float height;

    public Canvas(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public float getWidth() {
        return this.width;
    }

    public float getHeight() {
        return this.height;
    }
}
