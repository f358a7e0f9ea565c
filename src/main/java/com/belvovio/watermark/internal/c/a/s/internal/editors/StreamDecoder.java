/*
 * Decodes a named shape into a NamedShapeRecord that wraps records[0]. It reads a matrix and an
 * int, then a name buffer sized from the record's offset value, and decodes that buffer into the
 * label. Unlike the other decoders, this class does not extend StreamFilter, and it always returns
 * true.
 */
package com.belvovio.watermark.internal.c.a.s.internal.editors;

import com.belvovio.watermark.internal.c.a.s.internal.bitmap.Matrix;
import com.belvovio.watermark.internal.c.a.s.internal.primitivereaders.RecordFactory;
import com.belvovio.watermark.internal.metafile.records.NamedShapeRecord;
import com.belvovio.watermark.internal.metafile.records.RangeBase;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.encoding.Encoding;

public class StreamDecoder {
    public final boolean decodeBytes(RangeBase[] records, Stream stream) {
        BinaryReader reader = new BinaryReader(stream);
        NamedShapeRecord component = new NamedShapeRecord(records[0]);
        component.setShape((Matrix)new RecordFactory().create(reader));
        component.setOffset2(reader.readInt());
        // Two bytes per character.
        byte[] nameBuffer = reader.readBytes((int)component.getOffset() * 2);
        // The name bytes are turned into a string with the encoding returned by
        // Encoding.getUnicode().
        component.setLabel(Encoding.getUnicode().getString(nameBuffer));
        records[0] = component;
        return true;
    }
}
