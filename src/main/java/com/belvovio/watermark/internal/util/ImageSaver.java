package com.belvovio.watermark.internal.util;

import com.belvovio.watermark.internal.rtf.writer.LockElement;
import com.belvovio.watermark.internal.rtf.writer.RenderOptions;

/**
 * The settings of a page image saver as the image save options build it: the font source the
 * pages are measured with, the lock callback, pretty formatting, embedded-image export, the text
 * output mode (0 as text, 1 as embedded fonts, 2 as curves), the JPEG quality, the page border,
 * the rendering options and whether the page is fitted to the view port.
 */
public class ImageSaver {
    private final FontSource fontSource;
    private LockElement callback;
    private boolean prettyFormat;
    private boolean exportEmbeddedImages;
    private int textOutputMode;
    private int jpegQuality = 95;
    private boolean showPageBorder = true;
    private RenderOptions renderingOptions;
    private boolean fitToViewPort = true;

    public ImageSaver(final FontSource fontSource) {
        this.fontSource = fontSource;
    }

    public FontSource getFontSource() {
        return this.fontSource;
    }

    public LockElement getCallback() {
        return this.callback;
    }

    public void setCallback(final LockElement callback) {
        this.callback = callback;
    }

    public boolean getPrettyFormat() {
        return this.prettyFormat;
    }

    public void setPrettyFormat(final boolean prettyFormat) {
        this.prettyFormat = prettyFormat;
    }

    public boolean getExportEmbeddedImages() {
        return this.exportEmbeddedImages;
    }

    public void setExportEmbeddedImages(final boolean exportEmbeddedImages) {
        this.exportEmbeddedImages = exportEmbeddedImages;
    }

    public int getTextOutputMode() {
        return this.textOutputMode;
    }

    public void setTextOutputMode(final int textOutputMode) {
        this.textOutputMode = textOutputMode;
    }

    public int getJpegQuality() {
        return this.jpegQuality;
    }

    /** Accepts 0 to 100 inclusive, as the options do. */
    public void setJpegQuality(final int jpegQuality) {
        if (jpegQuality < 0 || jpegQuality > 100) {
            throw new IllegalArgumentException("value");
        }
        this.jpegQuality = jpegQuality;
    }

    public boolean getShowPageBorder() {
        return this.showPageBorder;
    }

    public void setShowPageBorder(final boolean showPageBorder) {
        this.showPageBorder = showPageBorder;
    }

    public RenderOptions getRenderingOptions() {
        return this.renderingOptions;
    }

    public void setRenderingOptions(final RenderOptions renderingOptions) {
        this.renderingOptions = renderingOptions;
    }

    public boolean getFitToViewPort() {
        return this.fitToViewPort;
    }

    public void setFitToViewPort(final boolean fitToViewPort) {
        this.fitToViewPort = fitToViewPort;
    }
}
