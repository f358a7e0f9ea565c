/*
 * Reads four unsigned 32-bit header values (color depth, planes, compression, image size) and then
 * a palette value through RecordFactory as a Matrix, and returns them as a DibInfo. FieldReader
 * relies on the compression value from this result when it reads the items that follow the header.
 */
package com.belvovio.watermark.internal.vendor.graphics.metafile.internal.readers;

import com.belvovio.watermark.internal.c.a.s.internal.bitmap.Matrix;
import com.belvovio.watermark.internal.c.a.s.internal.primitivereaders.RecordFactory;
import com.belvovio.watermark.internal.chart.layout.shared.internal.records.DibInfo;
import com.belvovio.watermark.internal.chart.layout.shared.internal.records.StructBase;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;

public class DibInfoReader extends RecordReader {
    public StructBase read(BinaryReader reader) {
        DibInfo result = new DibInfo();
        result.setColorDepth(reader.readUInt32());
        result.setPlanes(reader.readUInt32());
        result.setCompression(reader.readUInt32());
        result.setSizeImage(reader.readUInt32());
        result.setPalette(new RecordFactory().<Matrix>read(reader));
        return result;
    }
}
