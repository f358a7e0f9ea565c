package com.belvovio.watermark.internal.core.lib.pdf.internal.content;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;

/**
 * An image whose content is drawn rather than stored as pixels (a page, a drawing): it renders
 * itself to a bitmap for export.
 */
public interface ContentOperationVisitor {
    /**
     * The bounds of the content in the image's units, or null or empty for the whole image.
     */
    Rectangle2 getBounds();

    /**
     * The render mode the content is drawn in.
     */
    int getMode();

    /**
     * The content drawn on a bitmap of the given size in the given render mode.
     */
    java.awt.Image render(int width, int height, int mode);

    /**
     * The content drawn on a bitmap at the image's own size.
     */
    java.awt.Image getDefaultBitmap();
}
