package com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records;

import com.belvovio.watermark.internal.metafile.records.EmfRecord;

/**
 * EMR_BITBLT (MS-EMF 2.3.1.2: a bit-block transfer), record type 76.
 */
public class EmfBitBlt extends EmfRecord {
    /** X of the destination rectangle. */
    private int xDest;
    /** Y of the destination rectangle. */
    private int yDest;
    /** Width of the destination rectangle. */
    private int cxDest;
    /** Height of the destination rectangle. */
    private int cyDest;
    /** The raster operation. */
    private int bitBltRasterOperation;
    /** X of the source. */
    private int xSrc;
    /** Y of the source. */
    private int ySrc;
    /** The world-to-page transform of the source. */
    private com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.objects.XForm sourceXform;
    /** The background colour of the source. */
    private int bkSrcArgb32Color;
    /** The colour usage of the bitmap. */
    private int usageSrc;
    /** The source bitmap; null for a pattern-only operation. */
    private com.belvovio.watermark.internal.thirdparty.graphics.imaging.fileformats.wmf.objects.WmfBitmap sourceBitmap;

    public EmfBitBlt() {
        setType(76);
    }

    public EmfBitBlt(EmfRecord source) {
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

    public int getBitBltRasterOperation() {
        return bitBltRasterOperation;
    }

    public void setBitBltRasterOperation(int value) {
        bitBltRasterOperation = value;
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

    public com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.objects.XForm getSourceXform() {
        return sourceXform;
    }

    public void setSourceXform(com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.objects.XForm value) {
        sourceXform = value;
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

    public com.belvovio.watermark.internal.thirdparty.graphics.imaging.fileformats.wmf.objects.WmfBitmap getSourceBitmap() {
        return sourceBitmap;
    }

    public void setSourceBitmap(com.belvovio.watermark.internal.thirdparty.graphics.imaging.fileformats.wmf.objects.WmfBitmap value) {
        sourceBitmap = value;
    }
}
