/*
 * Holds where and how one image is drawn on a page, all fixed at construction: the page, the image
 * object, its origin, a scale factor, a transform matrix and an enabled flag. Only the matrix, the
 * image object and the flag can be read back.
 */
package com.belvovio.watermark.internal.pdf;

import java.util.logging.Logger;

/**
 * Describes parameters of image rendering on page.
 */
public final class ImageRenderContext {
    private static final Logger logger = Logger.getLogger(ImageRenderContext.class.getName());

    static {
        logger.setUseParentHandlers(false);
    }

    private Rectangle2 bounds;
    private com.belvovio.watermark.internal.pdf.devices.PixelSize size;
    private ImageXObject pageContext;
    private ImageOrigin origin;
    private Page owner;
    private float scale;
    private boolean enabled;


    private Matrix settings = new Matrix();

    ImageRenderContext(Page page, ImageXObject context, double x, double y, double width, double height, int x0, int y0, ImageOrigin origin, float scale, Matrix settings, boolean enabled) {
        // Bounds are kept as two corners, so x=10, y=20, width=100, height=50 gives (10, 20) to
        // (110, 70).
        bounds = new Rectangle2(x, y, x + width, y + height);
        pageContext = context;
        size = new com.belvovio.watermark.internal.pdf.devices.PixelSize(x0, y0);
        this.origin = origin;
        owner = page;
        this.scale = scale;
        this.settings = settings;
        this.enabled = enabled;
    }

    boolean isEnabled() {
        return enabled;
    }

    public Matrix getSettings() {
        return settings;
    }

    public ImageXObject getPageContext() {
        return pageContext;
    }

}
