package com.belvovio.watermark.internal.thirdparty.graphics.imaging.fileformats.wmf.objects;

/**
 * A record whose ColorRef sets the text colour.
 */
public class WmfDibBitmapRecord extends WmfRecord {
    private ColorRef parameter;

    public ColorRef getParameter() {
        return parameter;
    }

    public void setParameter(ColorRef value) {
        parameter = value;
    }
}
