package com.belvovio.watermark.internal.c.a.pd.internal.pdfcanvas;

import com.belvovio.watermark.internal.c.a.pd.internal.drawing.PaperSize;
import com.belvovio.watermark.internal.c.a.pd.internal.layout.PageSize;
import com.belvovio.watermark.internal.c.a.pd.internal.shapes.ShapeItem;
import com.belvovio.watermark.internal.c.a.pd.internal.shapes.ShapeVisitor;

/**
 * An image drawn on a page: the encoded image file (any format javax.imageio reads), its top
 * left corner and the size it is drawn at.
 */
public class ImageShape extends ShapeItem {
    private final PageSize position;
    private final PaperSize size;
    private final byte[] data;

    public ImageShape(PageSize position, PaperSize size, byte[] data) {
        if (data == null) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException("data");
        }
        this.position = position;
        this.size = size;
        this.data = data;
    }

    public PageSize getPosition() {
        return this.position;
    }

    public PaperSize getSize() {
        return this.size;
    }

    public byte[] getData() {
        return this.data;
    }

    /**
     * The shape visitor has no member for images: nothing is visited.
     */
    @Override
    public void accept(ShapeVisitor visitor) {
    }
}
