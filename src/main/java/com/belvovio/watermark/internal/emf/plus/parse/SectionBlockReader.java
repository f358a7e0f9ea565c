/*
 * Reads a section block as a 32-bit size followed by a path, which is stored as its header. The
 * size is kept as read.
 */
package com.belvovio.watermark.internal.emf.plus.parse;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.layout.SectionBlock;

class SectionBlockReader {

    public static SectionBlock readSectionBlock(BinaryReader reader) {
        SectionBlock section = new SectionBlock();
        section.setSize(reader.readInt32());
        section.setHeader(EmfPlusPathReader.readPath(reader));
        return section;
    }
}
