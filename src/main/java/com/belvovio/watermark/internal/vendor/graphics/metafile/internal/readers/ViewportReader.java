/*
 * Reads four unsigned 32-bit values into a Viewport as mode, x origin, y origin and extent,
 * consuming 16 bytes; mode is cast to int before it is stored.
 */
package com.belvovio.watermark.internal.vendor.graphics.metafile.internal.readers;

import com.belvovio.watermark.internal.chart.layout.shared.internal.records.StructBase;
import com.belvovio.watermark.internal.chart.layout.shared.internal.records.Viewport;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;

public class ViewportReader extends RecordReader {
    public StructBase read(BinaryReader reader) {
        Viewport result = new Viewport();
        result.setMode((int) reader.readUInt32());
        result.setXOrigin(reader.readUInt32());
        result.setYOrigin(reader.readUInt32());
        result.setExtent(reader.readUInt32());
        return result;
    }
}
