/*
 * Holds a stretch record whose bitmap has already been turned into an image. The destination
 * corner is kept as two separate shorts rather than a Point.
 */
package com.belvovio.watermark.internal.thirdparty.graphics.imaging.fileformats.wmf.objects;

import java.awt.image.BufferedImage;

/**
 * META_STRETCHBLT (MS-WMF 2.3.1.5) with its bitmap as an image: the raster operation, the
 * destination size and corner and the image.
 */
public class WmfStretchDibRecord extends WmfRecord {
    private int rasterOperation;
    private short destHeight;
    private short destWidth;
    /**
     * Signed shorts, so coordinates above 32767 cannot be held.
     */
    private short yDest;
    private short xDest;
    /**
     * Null until setImage runs. Readers must handle null, because WmfBitmap.toImage also returns
     * null for data it cannot read.
     */
    private BufferedImage image;

    public int getRasterOperation() {
        return rasterOperation;
    }

    public void setRasterOperation(int value) {
        rasterOperation = value;
    }

    public short getDestHeight() {
        return destHeight;
    }

    public void setDestHeight(short value) {
        destHeight = value;
    }

    public short getDestWidth() {
        return destWidth;
    }

    public void setDestWidth(short value) {
        destWidth = value;
    }

    public short getYDest() {
        return yDest;
    }

    public void setYDest(short value) {
        yDest = value;
    }

    public short getXDest() {
        return xDest;
    }

    public void setXDest(short value) {
        xDest = value;
    }

    public BufferedImage getImage() {
        return image;
    }

    public void setImage(BufferedImage value) {
        image = value;
    }
}
