package com.belvovio.watermark.internal.c.a.pd.internal.document;

import com.belvovio.watermark.internal.c.a.pd.internal.content.ContentNode;
import com.belvovio.watermark.internal.c.a.pd.internal.rendering.LayoutContext;
import com.belvovio.watermark.internal.pdf.ImageStamp;
import com.belvovio.watermark.internal.pdf.StructureElement;

/**
 * Places one image (an IMG element): flushed, the image goes to its container. It takes no
 * content of its own.
 */
public class ImageAppender extends ContentNode {
    private ImageStamp image;

    public ImageAppender(ImageStamp image, LayoutContext context) {
        super(context);
        this.image = image;
    }

    @Override
    public void addElement(StructureElement element) {
        // an image takes no content
    }

    @Override
    public void addText(String textContent) {
        // an image takes no content
    }

    @Override
    public void flush() {
        getContainer().addElement(this.image);
    }

    @Override
    protected void release(boolean disposing) {
        if (disposing) {
            this.image = null;
        }
        super.release(disposing);
    }
}
