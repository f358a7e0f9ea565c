package com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects;

import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.Pen;

/**
 * A region record that paints the region at its object index with the selected brush.
 */
public class FillRegionRecord extends Pen {
    private int regionIndex;

    public int getRegionIndex() {
        return this.regionIndex;
    }

    public void setRegionIndex(int value) {
        this.regionIndex = value;
    }
}
