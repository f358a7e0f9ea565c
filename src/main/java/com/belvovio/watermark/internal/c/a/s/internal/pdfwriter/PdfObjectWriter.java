/*
 * Writes indirect objects and records, by object number, the byte offset at which each begins.
 * writeXref uses these offsets to emit the cross-reference table and returns its own offset for
 * startxref.
 */
package com.belvovio.watermark.internal.c.a.s.internal.pdfwriter;

import com.belvovio.watermark.internal.c.a.s.internal.encryption.Encryptor;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.formatting.NumberFormatter;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.util2.SortedIntMap;

public class PdfObjectWriter extends PdfStreamWriter {

    private final SortedIntMap xrefTable = new SortedIntMap();

    public PdfObjectWriter(Stream stream) {
        super(stream);
        // Entry 0 stands for the free head object, so getNextObjectNumber is one past the number
        // of recorded objects.
        xrefTable.add(0, 0);
    }

    public final int getNextObjectNumber() {
        return xrefTable.size();
    }

    public final void beginObject(PdfResourceObject obj) {
        // The offset is taken before the "n 0 obj" line is written.
        xrefTable.add(obj.getObjectNumber(), (int) getStream().getPosition());
        writeLineFormatted2("{0} 0 obj", NumberFormatter.formatInt(obj.getObjectNumber()));
    }

    /**
     * Begins the object (as beginObject).
     */
    public final void accept(PdfResourceObject obj) {
        beginObject(obj);
    }

    /**
     * Sets the encryptor of the strings of the object that begins next (null: plain strings); it
     * holds until that object ends.
     */
    public final void beginObject(Encryptor encryptor) {
        setEncryptor(encryptor);
    }

    public final void endObject() {
        // Clears the string encryptor, so text written after the object is plain.
        setEncryptor(null);
        writeNewline();
        writeLine("endobj");
    }

    public final int writeXref() {
        int xrefOffset = (int) getStream().getPosition();
        writeLine("xref");
        writeLineFormatted2("0 {0}", NumberFormatter.formatInt(xrefTable.size()));
        writeLine("0000000000 65535 f");

        // Entries follow the map's index order from 1, and each offset is formatted by
        // formatOffset.
        for (int i = 1; i < xrefTable.size(); i++) {
            writeLineFormatted2("{0} 00000 n", NumberFormatter.formatOffset(TypeUtils.convert(xrefTable.getValueAt(i), int.class).intValue()));
        }

        return xrefOffset;
    }
}
