/*
 * Holds a META_FILLREGION record's region and brush indexes into the object table, each a plain
 * int that starts at zero until set.
 */
package com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects;

import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.Pen;

/**
 * META_FILLREGION (MS-WMF 2.3.3.6): the region and brush object indexes.
 */
public class PaintRegionRecord extends Pen {
    /**
     * RegionMapper.getRegion can look this index up in the device's object table; it gives null
     * where no region stands at that slot.
     */
    private int regionIndex;
    private int brushIndex;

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
}
