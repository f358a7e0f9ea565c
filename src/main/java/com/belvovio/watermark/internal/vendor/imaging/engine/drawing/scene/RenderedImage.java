package com.belvovio.watermark.internal.vendor.imaging.engine.drawing.scene;

import com.belvovio.watermark.internal.drawing.graphics.engine.toolkit.shapes.RenderTarget;

import java.util.ArrayList;
import java.util.List;

/**
 * The drawing an SVG document renders to: a canvas of the viewport's size (SVG 1.1, 7.2) holding
 * the document's root group.
 */
public class RenderedImage {
    private final float width;

    private final float height;

    private final List<RenderTarget> children = new ArrayList<RenderTarget>();

    public RenderedImage(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public void addChild(RenderTarget child) {
        this.children.add(child);
    }

    public float getWidth() {
        return this.width;
    }

    public float getHeight() {
        return this.height;
    }

    /** The groups drawn on the canvas, in order. */
    public List<RenderTarget> getChildren() {
        return java.util.Collections.unmodifiableList(this.children);
    }
}
