/*
 * Holds a META_FRAMEREGION record's two object-table indexes and the frame's border width and
 * height, each as a plain int that starts at zero. No value is derived from another, so each must
 * be set on its own.
 */
package com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects;

import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.Pen;

/**
 * META_FRAMEREGION (MS-WMF 2.3.3.8): the region and brush object indexes and the border width
 * and height.
 */
public class PaintRectRecord extends Pen {
    /**
     * An index of the device's object table; RegionMapper.getRegion turns such an index into its
     * EmfRegion, or null where no region stands there.
     */
    private int regionIndex;
    private int brushIndex;
    private int height;
    private int width;

    public int getRegionIndex() {
        return this.regionIndex;
    }

    public void setRegionIndex(int value) {
        this.regionIndex = value;
    }

    public int getBrushIndex() {
        return this.brushIndex;
    }

    public void setBrushIndex(int value) {
        this.brushIndex = value;
    }

    public int getHeight() {
        return this.height;
    }

    public void setHeight(int value) {
        this.height = value;
    }

    public int getWidth() {
        return this.width;
    }

    public void setWidth(int value) {
        this.width = value;
    }
}
