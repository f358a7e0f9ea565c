package com.belvovio.watermark.internal.emf.plus.parse;

import java.nio.charset.StandardCharsets;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;

class CharsReader {

    private final int length;

    public CharsReader(int length) {
        this.length = length;
    }

    /**
     * length UTF-16LE characters, as EMF+ strings are stored (MS-EMFPLUS 2.2.1.3 FamilyName).
     */
    public final String readChars(BinaryReader reader) {
        return new String(reader.readBytes(length * 2), StandardCharsets.UTF_16LE);
    }
}
