package com.belvovio.watermark.internal.diagram.connector.shared.rendering;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.SizeF;

import java.util.ArrayList;

/**
 * A rendered page: its size in device units and its elements in drawing order; the display size,
 * where set, is the size of the canvas that the page is fitted to.
 */
public class PageDrawing implements com.belvovio.watermark.internal.diagram.connector.rendering.writers.RenderNode {
    private final float width;
    private final float height;
    private final ArrayList<DrawingElement> elements = new ArrayList<DrawingElement>();
    private SizeF displaySize;

    public PageDrawing(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    /** The width in whole pixels (device units are pixels at the resolution the page is drawn at). */
    public int getPixelWidth() {
        return Math.round(width);
    }

    /** The height in whole pixels (see getPixelWidth). */
    public int getPixelHeight() {
        return Math.round(height);
    }

    public void addElement(DrawingElement element) {
        if (element != null) {
            elements.add(element);
        }
    }

    public int getElementCount() {
        return elements.size();
    }

    public DrawingElement getElement(int index) {
        return elements.get(index);
    }

    /**
     * The size of the canvas the page is shown on; the page size where none was set.
     */
    public SizeF getDisplaySize() {
        return displaySize != null ? displaySize : new SizeF(width, height);
    }

    public void setDisplaySize(SizeF value) {
        displaySize = value;
    }
}
