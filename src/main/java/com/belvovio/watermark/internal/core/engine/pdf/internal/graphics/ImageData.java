package com.belvovio.watermark.internal.core.engine.pdf.internal.graphics;

import com.belvovio.watermark.internal.c.a.pd.internal.drawing.PaperSize;
import com.belvovio.watermark.internal.c.a.pd.internal.layout.PageSize;

/**
 * A field of image data given as text, of a size, on one line or several.
 */
public class ImageData extends StampElement {
    private final PaperSize size;
    private boolean multiline;
    private String data;

    public ImageData(PageSize position, String name, PaperSize size, boolean multiline) {
        super(position, name);
        this.size = size;
        this.multiline = multiline;
    }

    public void setMultiline(boolean multiline) {
        this.multiline = multiline;
    }

    public void setData(String data) {
        this.data = data;
    }
}
