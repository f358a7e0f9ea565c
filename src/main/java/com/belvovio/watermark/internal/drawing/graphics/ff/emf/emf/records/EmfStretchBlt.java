package com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records;

import com.belvovio.watermark.internal.metafile.records.EmfRecord;

/**
 * EMR_STRETCHBLT (MS-EMF 2.3.1.6: a stretched bit-block transfer), record type 77.
 */
public class EmfStretchBlt extends EmfRecord {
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
    /** Width of the source. */
    private int cxSrc;
    /** Height of the source. */
    private int cySrc;
    /** The source bitmap. */
    private com.belvovio.watermark.internal.thirdparty.graphics.imaging.fileformats.wmf.objects.WmfBitmap sourceBitmap;

    public EmfStretchBlt() {
        setType(77);
    }

    public EmfStretchBlt(EmfRecord source) {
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
