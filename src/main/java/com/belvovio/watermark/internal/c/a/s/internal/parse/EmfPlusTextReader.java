package com.belvovio.watermark.internal.c.a.s.internal.parse;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.layout.Insets;

public class EmfPlusTextReader {
    /**
     * The tint effect (MS-EMFPLUS 2.2.3.11 TintEffect): the hue and the amount, 32-bit signed
     * integers.
     */
    public static Insets readText(BinaryReader reader) {
        Insets tint = new Insets();
        tint.setLeft(reader.readInt32());
        tint.setRight(reader.readInt32());
        return tint;
    }
}
