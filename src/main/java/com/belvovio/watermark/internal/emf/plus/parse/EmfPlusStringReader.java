/*
 * Reads a length int, a flags int and a float size, then that many characters through CharsReader
 * into a StringRecord. The length must come first because it sizes the character read.
 */
package com.belvovio.watermark.internal.emf.plus.parse;

import com.belvovio.watermark.internal.c.a.s.internal.emfplusobjects.StringRecord;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;

class EmfPlusStringReader {
    public static StringRecord readString(BinaryReader reader) {
        StringRecord string = new StringRecord();
        string.setLength(reader.readInt());
        string.setFlags(reader.readInt());
        string.setSize(reader.readFloat());
        string.setValue(new CharsReader(string.getLength()).readChars(reader));
        return string;
    }
}
