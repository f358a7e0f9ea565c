package com.belvovio.watermark.internal.engine.core.pd.devices;

import com.belvovio.watermark.internal.exceptions.NotSupportedException;
import com.belvovio.watermark.internal.io.MemoryStream;
import com.belvovio.watermark.internal.pdf.Page;

/**
 * Stand-in for the PDF page rasteriser (the interpreter of a page's content stream, ISO 32000-1
 * 8 and 9, onto a bitmap), which no file of this tree holds: a page is never drawn, and a call to
 * render it is refused.
 */
public final class PageRenderer {
    private final BitmapTarget target;
    private final int zoom;

    /**
     * @param target the bitmap device and its resolution
     * @param zoom the size the page is drawn at, in percent of its own
     */
    public PageRenderer(BitmapTarget target, int zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    /**
     * Would draw the page on the target and write the bitmap to the stream as an image file.
     */
    public void render(Page page, MemoryStream stream) {
        throw new NotSupportedException("Rasterising a PDF page is not supported.");
    }
}
