package com.belvovio.watermark.internal.c.a.s.internal.parse;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.layout.ColorTriple;

public class EmfPlusStringFormatReader {
    /**
     * The color balance effect (MS-EMFPLUS 2.2.3.3 ColorBalanceEffect): cyan-red, magenta-green
     * and yellow-blue, 32-bit signed integers each.
     */
    public static ColorTriple readStringFormat(BinaryReader reader) {
        ColorTriple balance = new ColorTriple();
        balance.setRed(reader.readInt32());
        balance.setGreen(reader.readInt32());
        balance.setBlue(reader.readInt32());
        return balance;
    }
}
