package com.belvovio.watermark.internal.emf.plus.parse;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.layout.RenderContext;

public class EmfPlusHeaderReader {
    /**
     * The 32-bit graphics version that starts an EMF+ object (MS-EMFPLUS 2.2.2.19).
     */
    public static RenderContext readHeader(BinaryReader reader) {
        RenderContext header = new RenderContext();
        header.setId(reader.readInt32());
        return header;
    }
}
