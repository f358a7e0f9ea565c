/*
 * Reads an EMF region, a header and then its rectangles, from the stream, or builds an empty
 * region with zero rectangles when the given byte length is zero or negative.
 */
package com.belvovio.watermark.internal.c.a.i.t.emfobjectreaders;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.drawing.graphics.imaging.common.imageformats.ImageFormatException;
import com.belvovio.watermark.internal.c.a.i.core.streams.AppearanceContext;
import com.belvovio.watermark.internal.c.a.i.t.writer.RectReader;
import com.belvovio.watermark.internal.components.api.imaging.fileformat.emf.emf.objects.EmfRegionData;
import com.belvovio.watermark.internal.components.api.imaging.fileformat.emf.emf.objects.EmfRegionDataHeader;

public class ClipRegionReader {
    /**
     * For a positive bytesLength the header is read first because its rectangle count decides how
     * many rectangles follow; the bytes consumed must then equal bytesLength exactly, and both
     * fewer and more bytes throw ImageFormatException.
     */
    public static EmfRegionData readClipRegion(AppearanceContext reader, int bytesLength) {
        EmfRegionData clipRegion = new EmfRegionData();
        if (bytesLength > 0) {
            long startPos = reader.getBaseStream().getPosition();
            clipRegion.setHeader(RegionHeaderReader.readRegionHeader(reader));
            clipRegion.setRects(RectReader.readRects(clipRegion.getHeader().getCountRects(), reader));

            if ((int) (reader.getBaseStream().getPosition() - startPos) != bytesLength) {
                throw new ImageFormatException("Read more than data.");
            }
        } else {
            // Without clip region.
            clipRegion.setHeader(new EmfRegionDataHeader());
            // Setting a header and an empty array means getHeader() and getRects() return non-null
            // values on this path as well.
            clipRegion.getHeader().setCountRects(0);
            clipRegion.setRects(new Rectangle2[0]);
        }

        return clipRegion;
    }
}
