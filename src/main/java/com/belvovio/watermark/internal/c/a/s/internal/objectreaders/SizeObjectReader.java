/*
 * Reads a size as two consecutive 32-bit floats, width first and then height, and returns them as
 * a SizeF; no checks are made, so negative or NaN values pass through.
 */
package com.belvovio.watermark.internal.c.a.s.internal.objectreaders;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.BaseRecord;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.SizeF;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;

public class SizeObjectReader extends RecordReader {

    public BaseRecord read(BinaryReader reader) {
        SizeF data = new SizeF();
        data.setWidth(reader.readSingle());
        data.setHeight(reader.readSingle());

        return data;
    }
}
