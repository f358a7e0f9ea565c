/*
 * Reuses GeometryRecord's parsing, writing and TextureBrush registration, and only reports its own
 * record type.
 */
package com.belvovio.watermark.internal.drawing.records;

public final class ClipRegionRecord extends GeometryRecord {
    @Override
    public int getRecordType() {
        return 0x5E;
    }
}
