package com.belvovio.watermark.internal.pdf.internal.foundation.rendering;

import com.belvovio.watermark.internal.c.a.pd.internal.layout.PageSize;

/** An image of a render tree: its encoded data, the data's format number and its position. */
public class RenderImage extends RenderElement {
    private final byte[] data;
    private final int format;
    private final PageSize position;

    public RenderImage(byte[] data, int format, PageSize position) {
        this.data = data;
        this.format = format;
        this.position = position;
    }

    public byte[] getData() {
        return data;
    }

    public int getFormat() {
        return format;
    }

    public PageSize getPosition() {
        return position;
    }

    @Override
    public void accept(RenderVisitor visitor) {
        visitor.visitImage(this);
    }
}
