package com.belvovio.watermark.internal.libs.graphics.imaging.core.io;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Point;

/**
 * Reads a WMF point as the records hold it: two 16-bit signed values, Y before X (MS-WMF 2.3).
 */
public class PointReader
{
    private final BinaryReader reader;

    public PointReader(BinaryReader reader)
    {
        this.reader = reader;
    }

    public Point readPoint()
    {
        short y = reader.readInt16();
        short x = reader.readInt16();
        return new Point(x, y);
    }
}
