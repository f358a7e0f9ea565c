package com.belvovio.watermark.internal.drawing.graphics.imaging.fileformat.emf.emf.records;

/**
 * The blend function of an EMR_ALPHABLEND record (MS-EMF 2.3.1.1, the BLENDFUNCTION of
 * [MS-WMF]): blend operation (0, AC_SRC_OVER) in the low byte, blend flags, the source constant
 * alpha, and the alpha format (0 constant alpha only, 1 AC_SRC_ALPHA: the source has per-pixel
 * alpha) in the high byte.
 */
public class Border2 {
    private final int blendFunction;

    public Border2(int blendFunction) {
        this.blendFunction = blendFunction;
    }

    public byte getBlendOperation() {
        return (byte) this.blendFunction;
    }

    public byte getBlendFlags() {
        return (byte) (this.blendFunction >> 8);
    }

    public byte getSrcConstantAlpha() {
        return (byte) (this.blendFunction >> 16);
    }

    public int getAlphaFormat() {
        return (this.blendFunction >>> 24) & 0xFF;
    }
}
