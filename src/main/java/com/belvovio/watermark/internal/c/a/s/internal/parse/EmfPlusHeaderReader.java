package com.belvovio.watermark.internal.c.a.s.internal.parse;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.layout.LabeledEntry;
import java.nio.charset.StandardCharsets;

/**
 * Reads an EMF+ font object (MS-EMFPLUS 2.2.1.3 EmfPlusFont): the version, the em size, the size
 * unit, the FontStyle flags, a reserved value, the length of the family name and the name in UTF-16.
 */
public class EmfPlusHeaderReader {

    public static LabeledEntry readHeader(BinaryReader reader) {
        LabeledEntry font = new LabeledEntry();
        font.setContext(com.belvovio.watermark.internal.emf.plus.parse.EmfPlusHeaderReader.readHeader(reader));
        font.setWeight(reader.readFloat());
        font.setIndex(reader.readInt());
        font.setPhase(reader.readInt());
        font.setSegment(reader.readInt());
        font.setTally(reader.readInt());
        font.setLabel(new String(reader.readBytes(font.getTally() * 2), StandardCharsets.UTF_16LE));
        return font;
    }
}
