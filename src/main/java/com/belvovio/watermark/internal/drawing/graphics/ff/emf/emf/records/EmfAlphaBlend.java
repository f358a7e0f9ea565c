package com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records;

import com.belvovio.watermark.internal.metafile.records.EmfRecord;

/**
 * EMR_ALPHABLEND (MS-EMF 2.3.1.1: a bitmap blended onto the destination by a blend function), record type 114.
 */
public class EmfAlphaBlend extends EmfRecord {
    /** X of the destination rectangle. */
    private int xDest;
    /** Y of the destination rectangle. */
    private int yDest;
    /** Width of the destination rectangle. */
    private int cxDest;
    /** Height of the destination rectangle. */
    private int cyDest;
    /** The BLENDFUNCTION (operation, flags, source constant alpha, alpha format), low byte first. */
    private int blendFunction;
    /** X of the source. */
    private int xSrc;
    /** Y of the source. */
    private int ySrc;
    /** The world-to-page transform of the source. */
    private com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.objects.XForm xformSrc;
    /** The background colour of the source. */
    private int bkSrcArgb32Color;
    /** The colour usage of the bitmap (0 RGB, 1 palette indices). */
    private int usageSrc;
    /** Width of the source. */
    private int cxSrc;
    /** Height of the source. */
    private int cySrc;
    /** The source bitmap. */
    private com.belvovio.watermark.internal.thirdparty.graphics.imaging.fileformats.wmf.objects.WmfBitmap sourceBitmap;

    public EmfAlphaBlend() {
        setType(114);
    }

    public EmfAlphaBlend(EmfRecord source) {
        super(source);
    }

    public int getXDest() {
        return xDest;
    }

    public void setXDest(int value) {
        xDest = value;
    }

    public int getYDest() {
        return yDest;
    }

    public void setYDest(int value) {
        yDest = value;
    }

    public int getCxDest() {
        return cxDest;
    }

    public void setCxDest(int value) {
        cxDest = value;
    }

    public int getCyDest() {
        return cyDest;
    }

    public void setCyDest(int value) {
        cyDest = value;
    }

    public int getBlendFunction() {
        return blendFunction;
    }

    public void setBlendFunction(int value) {
        blendFunction = value;
    }

    public int getXSrc() {
        return xSrc;
    }

    public void setXSrc(int value) {
        xSrc = value;
    }

    public int getYSrc() {
        return ySrc;
    }

    public void setYSrc(int value) {
        ySrc = value;
    }

    public com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.objects.XForm getXformSrc() {
        return xformSrc;
    }

    public void setXformSrc(com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.objects.XForm value) {
        xformSrc = value;
    }

    public int getBkSrcArgb32Color() {
        return bkSrcArgb32Color;
    }

    public void setBkSrcArgb32Color(int value) {
        bkSrcArgb32Color = value;
    }

    public int getUsageSrc() {
        return usageSrc;
    }

    public void setUsageSrc(int value) {
        usageSrc = value;
    }

    public int getCxSrc() {
        return cxSrc;
    }

    public void setCxSrc(int value) {
        cxSrc = value;
    }

    public int getCySrc() {
        return cySrc;
    }

    public void setCySrc(int value) {
        cySrc = value;
    }

    public com.belvovio.watermark.internal.thirdparty.graphics.imaging.fileformats.wmf.objects.WmfBitmap getSourceBitmap() {
        return sourceBitmap;
    }

    public void setSourceBitmap(com.belvovio.watermark.internal.thirdparty.graphics.imaging.fileformats.wmf.objects.WmfBitmap value) {
        sourceBitmap = value;
    }
}
