package com.belvovio.watermark.internal.util;

/**
 * The font and drawing options a rendering pass is given: the font settings it was made with,
 * the rendering mode, and whether raster operations are emulated.
 */
public class FontRenderer {
    private FontSource settings;
    private int renderingMode;
    private boolean emulateRasterOperations;
    private ImageLoader imageLoader;

    public FontRenderer(FontSource settings) {
        this.settings = settings;
    }

    public final FontSource getSettings() {
        return this.settings;
    }

    public final void setRenderingMode(int value) {
        this.renderingMode = value;
    }

    public final void setEmulateRasterOperations(boolean value) {
        this.emulateRasterOperations = value;
    }

    /** Metafile images are drawn through an image loader only where one was given. */
    public final boolean isImageLoadEnabled() {
        return this.imageLoader != null;
    }

    final ImageLoader getImageLoader() {
        return this.imageLoader;
    }
}
