package com.belvovio.watermark.internal.common.drawing.core.internal.layout;

import com.belvovio.watermark.internal.c.a.s.internal.emfplusobjects.ImageDataBlock;
import com.belvovio.watermark.internal.c.a.s.internal.layout.Fragment;

/**
 * An EMF+ bitmap (MS-EMFPLUS 2.2.2.2 EmfPlusBitmap): width, height, stride, pixel format and
 * type, then the pixel or compressed data the type selects.
 */
public class BitmapNode extends ImageDataBlock {
    private int width;
    private int height;
    private int stride;
    private int format;
    private int type;
    private Fragment data;

    public final int getWidth() {
        return width;
    }

    public final void setWidth(int value) {
        width = value;
    }

    public final int getHeight() {
        return height;
    }

    public final void setHeight(int value) {
        height = value;
    }

    public final int getStride() {
        return stride;
    }

    public final void setStride(int value) {
        stride = value;
    }

    public final int getFormat() {
        return format;
    }

    public final void setFormat(int value) {
        format = value;
    }

    public final int getType() {
        return type;
    }

    public final void setType(int value) {
        type = value;
    }

    public final Fragment getData() {
        return data;
    }

    public final void setData(Fragment value) {
        data = value;
    }

    /** The bitmap data: pixels or a compressed image (MS-EMFPLUS 2.2.2.2 EmfPlusBitmap BitmapData). */
    public final Fragment getContent() {
        return getData();
    }

    /** The PixelFormat value (2.1.1.25). */
    public final int getPixelFormat() {
        return getFormat();
    }
}
