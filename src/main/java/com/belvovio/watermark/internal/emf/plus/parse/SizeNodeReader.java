/*
 * Reads a size node as two unsigned 32-bit values, width first and then height.
 */
package com.belvovio.watermark.internal.emf.plus.parse;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.common.drawing.core.internal.layout.SizeNode;

public class SizeNodeReader {

    public static SizeNode readSizeNode(BinaryReader reader) {
        SizeNode record = new SizeNode();
        record.setWidth(reader.readUInt32());
        record.setHeight(reader.readUInt32());
        return record;
    }
}
