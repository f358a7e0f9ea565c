package com.belvovio.watermark.internal.content.api.system.internal.converters;

import com.belvovio.watermark.internal.content.internal.operators.EmfReader;
import com.belvovio.watermark.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.drawing.PathDrawing;

/**
 * Reads the regions of metafile records.
 */
public final class PathConverter {
    private PathConverter() {
    }

    /**
     * Reads a RegionData object (MS-EMF 2.2.24): its 32-byte header (size, type, rectangle count,
     * data size, bounds) and its rectangles, whose union is the region.
     */
    public static PathDrawing readRegion(EmfReader reader) {
        reader.readInt32();
        reader.readInt32();
        int count = reader.readInt32();
        reader.readInt32();
        reader.readRectangleInt();
        PathDrawing region = new PathDrawing();
        region.setEmpty();
        for (int i = 0; i < count; i++) {
            FloatRectangle rect = reader.readRectangleInt();
            region.union(new PathDrawing(rect));
        }
        return region;
    }
}
