/*
 * A mutable holder for the parsed fields of a WMF region, filled through setters that check
 * nothing.
 */
package com.belvovio.watermark.internal.imaging.core.graphics.formats.wmf.objects;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;

/**
 * A WMF region object (MS-WMF 2.2.1.5 Region): its object type, bounding rectangle and scans.
 */
public class WmfRegion {
    private short objectType;
    private Rectangle2 boundingRectangle;
    /**
     * Starts as an empty array rather than null, so a region whose scans are never set still has a
     * scan count of zero. getScans hands out this array itself, so a change made to it shows in
     * the region.
     */
    private WmfRegionScan[] scans = new WmfRegionScan[0];

    public short getObjectType() {
        return objectType;
    }

    public void setObjectType(short value) {
        objectType = value;
    }

    public Rectangle2 getBoundingRectangle() {
        return boundingRectangle;
    }

    public void setBoundingRectangle(Rectangle2 value) {
        boundingRectangle = value;
    }

    public WmfRegionScan[] getScans() {
        return scans;
    }

    public void setScans(WmfRegionScan[] value) {
        scans = value;
    }
}
