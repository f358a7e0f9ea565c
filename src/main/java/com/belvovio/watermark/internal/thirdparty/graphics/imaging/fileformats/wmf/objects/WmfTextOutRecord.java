package com.belvovio.watermark.internal.thirdparty.graphics.imaging.fileformats.wmf.objects;

/**
 * A record whose 32-bit value is measured as a packed point and sets the foreground colour.
 */
public class WmfTextOutRecord extends WmfRecord {
    private ColorRef parameter;

    public ColorRef getParameter() {
        return parameter;
    }

    public void setParameter(ColorRef value) {
        parameter = value;
    }
}
