/*
 * Holds one image of a render tree and cannot change after construction. accept makes a single
 * call to the visitor's visitImage. The transform, clip and opacity come from RenderElement.
 */
package com.belvovio.watermark.internal.pdf.internal.foundation.rendering;

import com.belvovio.watermark.internal.c.a.pd.internal.layout.PageSize;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.SizeF;

/** An image of a render tree: its encoded data, the data's format number, its position and size. */
public class RenderImage extends RenderElement {
    /**
     * The array is kept as given, not copied, so getData returns this same array and any later
     * change by the caller shows through.
     */
    private final byte[] data;
    private final int format;
    private final PageSize position;
    private final SizeF size;

    public RenderImage(byte[] data, int format, PageSize position, SizeF size) {
        this.data = data;
        this.format = format;
        this.position = position;
        this.size = size;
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

    public SizeF getSize() {
        return size;
    }

    @Override
    public void accept(RenderVisitor visitor) {
        visitor.visitImage(this);
    }
}
