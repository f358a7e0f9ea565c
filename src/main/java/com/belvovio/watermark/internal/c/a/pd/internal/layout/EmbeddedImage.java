package com.belvovio.watermark.internal.c.a.pd.internal.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.SizeF;

/**
 * A picture placed on a page layout: its kind (ImageKind), its size on the page (points) and its
 * encoded data.
 */
public class EmbeddedImage {
    private final int kind;
    private final SizeF size;
    private byte[] data;

    public EmbeddedImage(int kind, SizeF size, byte[] data) {
        this.kind = kind;
        this.size = size;
        this.data = data;
    }

    public int getKind() {
        return kind;
    }

    public SizeF getSize() {
        return size;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] value) {
        data = value;
    }
}
