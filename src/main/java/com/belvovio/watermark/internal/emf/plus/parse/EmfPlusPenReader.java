/*
 * Reads a pen in this order: a header, level and mode ints, a depth read through ValueReader, and
 * then flags and reserved ints. The fields must be read in exactly this order because each read
 * advances the shared reader.
 */
package com.belvovio.watermark.internal.emf.plus.parse;

import com.belvovio.watermark.internal.c.a.s.internal.layout.ModeHeader;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;

public class EmfPlusPenReader {
    public static ModeHeader readPen(BinaryReader reader)
    {
        ModeHeader pen = new ModeHeader();
        pen.setContext(EmfPlusHeaderReader.readHeader(reader));
        pen.setLevel(reader.readInt());
        pen.setMode(reader.readInt());
        pen.setDepth(ValueReader.readInt(reader));
        pen.setFlags(reader.readInt());
        pen.setReserved(reader.readInt());
        return pen;
    }
}
