/*
 * Reads an int size followed by a brush, and requires the brush to consume exactly that many
 * bytes.
 */
package com.belvovio.watermark.internal.emf.plus.parse;

import com.belvovio.watermark.internal.c.a.s.internal.layout.CountedContent;
import com.belvovio.watermark.internal.exceptions.DataException;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;

class EmfPlusObjectReader {
    public static CountedContent readObject(BinaryReader reader) {
        CountedContent node = new CountedContent();
        node.setCount(reader.readInt());

        // The start position is taken after the size field, so the size covers only the brush
        // bytes.
        long recordStartPos = reader.getStream().getPosition();
        node.setContent(EmfPlusBrushReader.readBrush(reader));

        int readedRecordSize = (int)(reader.getStream().getPosition() - recordStartPos);

        // The size must match exactly, so overrun and underrun both throw. For example, size 24
        // with 20 bytes consumed throws.
        if (node.getCount() != readedRecordSize) {
            throw new DataException("Readed more bytes than the object size.");
        }

        return node;
    }
}
