/*
 * A holder for a frame-region record, with no checks or logic. The region and brush object-table
 * indexes are kept as ints. The brush height and width are signed 16-bit values, stored in the
 * record's height-before-width order.
 */
package com.belvovio.watermark.internal.libs.graphics.imaging.formats.wmf.objects;

/**
 * META_FRAMEREGION (MS-WMF 2.3.3): the region and brush indexes, then the brush height and width.
 */
public class RegionSizeRecord extends MetaRecord {
    private int regionIndex;
    private int brushIndex;
    private short height;
    private short width;

    public int getRegionIndex() {
        return regionIndex;
    }

    public void setRegionIndex(int value) {
        regionIndex = value;
    }

    public int getBrushIndex() {
        return brushIndex;
    }

    public void setBrushIndex(int value) {
        brushIndex = value;
    }

    public short getHeight() {
        return height;
    }

    public void setHeight(short value) {
        height = value;
    }

    public short getWidth() {
        return width;
    }

    public void setWidth(short value) {
        width = value;
    }
}
