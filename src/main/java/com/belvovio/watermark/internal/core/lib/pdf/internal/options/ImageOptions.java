package com.belvovio.watermark.internal.core.lib.pdf.internal.options;

import com.belvovio.watermark.internal.c.a.pd.internal.options.RasterizationOptions;

/**
 * How a drawing is laid on pages that are saved as images (a multi-page TIFF, an animated GIF,
 * a layered Photoshop image): the page size of the rasterization options, the names the pages
 * take as layers, and how the pixels no drawing covers are written.
 */
public class ImageOptions extends RasterizationOptions {
    private String[] layerNames;
    private final Descriptor descriptor = new Descriptor();

    /** The page width, as getPageWidth gives it. */
    public float getWidth() {
        return getPageWidth();
    }

    /** The page height, as getPageHeight gives it. */
    public float getHeight() {
        return getPageHeight();
    }

    /** The names of the layers the pages become, one a page in order; null for the drawing's own. */
    public String[] getLayerNames() {
        return layerNames;
    }

    public void setLayerNames(String[] value) {
        layerNames = value;
    }

    public Descriptor getDescriptor() {
        return descriptor;
    }

    /** How the rendered pixels are written. */
    public static class Descriptor {
        private boolean resolution;

        /**
         * Whether the pixels no drawing covers (fully transparent, 0) are written white, an
         * opaque white background; false keeps them transparent.
         */
        public boolean getResolution() {
            return resolution;
        }

        public void setResolution(boolean value) {
            resolution = value;
        }
    }
}
