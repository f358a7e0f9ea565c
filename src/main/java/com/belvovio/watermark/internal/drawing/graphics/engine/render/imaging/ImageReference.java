package com.belvovio.watermark.internal.drawing.graphics.engine.render.imaging;

/** A reference to an image (the href of an SVG image element). */
public class ImageReference {
    private final String href;

    public ImageReference(String href) {
        this.href = href;
    }

    public String getHref() {
        return this.href;
    }
}
