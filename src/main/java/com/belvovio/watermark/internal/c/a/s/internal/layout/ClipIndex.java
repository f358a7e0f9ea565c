package com.belvovio.watermark.internal.c.a.s.internal.layout;

import com.belvovio.watermark.internal.c.a.s.internal.emfplusobjects.ImageDataBlock;

/**
 * Held by reference by the layout nodes; the EMF+ readers fill it.
 */
public class ClipIndex extends ContextBase {
    // An EMF+ image object (MS-EMFPLUS 2.2.1.4 EmfPlusImage): version, type and image data.
    private RenderContext header;
    private int type;
    private ImageDataBlock imageData;

    public final RenderContext getHeader() {
        return this.header;
    }

    public final void setHeader(RenderContext value) {
        this.header = value;
    }

    public final int getType() {
        return this.type;
    }

    public final void setType(int value) {
        this.type = value;
    }

    public final ImageDataBlock getImageData() {
        return this.imageData;
    }

    public final void setImageData(ImageDataBlock value) {
        this.imageData = value;
    }

    /** The image data: a bitmap or a metafile (MS-EMFPLUS 2.2.1.4 EmfPlusImage ImageData). */
    public final ImageDataBlock getImage() {
        return getImageData();
    }
}
