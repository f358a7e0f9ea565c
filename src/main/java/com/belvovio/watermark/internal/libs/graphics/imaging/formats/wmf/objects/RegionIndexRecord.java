package com.belvovio.watermark.internal.libs.graphics.imaging.formats.wmf.objects;

/**
 * A record whose body is one region object index, as META_INVERTREGION and META_PAINTREGION.
 */
public class RegionIndexRecord extends MetaRecord {
    private int regionIndex;

    public int getRegionIndex() {
        return regionIndex;
    }

    public void setRegionIndex(int value) {
        regionIndex = value;
    }
}
