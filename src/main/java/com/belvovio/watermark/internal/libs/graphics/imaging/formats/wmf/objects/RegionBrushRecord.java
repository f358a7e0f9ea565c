package com.belvovio.watermark.internal.libs.graphics.imaging.formats.wmf.objects;

/**
 * META_FILLREGION (MS-WMF 2.3.3): the region and the brush, as object table indexes.
 */
public class RegionBrushRecord extends MetaRecord {
    private int regionIndex;
    private int brushIndex;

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
}
