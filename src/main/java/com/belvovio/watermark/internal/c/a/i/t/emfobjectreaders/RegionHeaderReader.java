package com.belvovio.watermark.internal.c.a.i.t.emfobjectreaders;

import com.belvovio.watermark.internal.c.a.i.core.streams.AppearanceContext;
import com.belvovio.watermark.internal.c.a.i.t.writer.RectReader;
import com.belvovio.watermark.internal.components.api.imaging.fileformat.emf.emf.objects.EmfRegionDataHeader;

/**
 * Reads a region's header (MS-EMF 2.2.25 RegionDataHeader): size, type, count of rectangles,
 * buffer size and the bounds as a RectL.
 */
public class RegionHeaderReader {
    public static EmfRegionDataHeader readRegionHeader(AppearanceContext reader) {
        EmfRegionDataHeader header = new EmfRegionDataHeader();
        header.setSize(reader.readInt32());
        header.setType(reader.readInt32());
        header.setCountRects(reader.readInt32());
        header.setRgnSize(reader.readInt32());
        header.setBounds(RectReader.readRect(reader));
        return header;
    }
}
