package com.belvovio.watermark.internal.core.api.imaging.impl.jb2;

import com.belvovio.watermark.internal.drawing.graphics.codecs.bitmaps.MimeMessage;

/**
 * A shape of a JB2 image or dictionary (DjVu 3 specification, JB2): its bitmap and the index of
 * the shape it refines, -1 for none, -2 for a mark that is no symbol (non-mark data).
 */
public class Shape {
    private MimeMessage bitmap;
    private int parent = -1;

    public MimeMessage getBitmap() {
        return bitmap;
    }

    public void setBitmap(MimeMessage value) {
        bitmap = value;
    }

    public int getParent() {
        return parent;
    }

    public void setParent(int value) {
        parent = value;
    }
}
