package com.belvovio.watermark.internal.drawing.graphics.core.elements;

import com.belvovio.watermark.internal.c.a.i.t.paths.RenderTarget;

/** A page of a recorded scene: a layer of the page's width and height holding what is drawn on it. */
public class Container2 extends RenderTarget {
    private final float width;
    private final float height;

    public Container2(float width, float height) {
        this.width = width;
        this.height = height;
    }

    /** A page of the size in whole or fractional units, as a metafile's page is measured. */
    public Container2(double width, double height) {
        this((float) width, (float) height);
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    /** Makes the layer what the page holds, in place of what it held. */
    public void setRenderTarget(RenderTarget layer) {
        while (getCount() > 0) {
            remove(get(getCount() - 1));
        }
        add(layer);
    }

    /** Makes the layer what the page holds, as setRenderTarget. */
    public void setRootLayer(RenderTarget layer) {
        setRenderTarget(layer);
    }
}
