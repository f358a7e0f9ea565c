package com.belvovio.watermark.internal.c.a.pd.internal.readers;

import com.belvovio.watermark.internal.c.a.pd.internal.exceptions.DxfException;
import com.belvovio.watermark.internal.c.a.pd.internal.tables.PdfItem;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads an ASCII DXF file: each group is two lines, the group code (an integer, right-justified)
 * and the value. Lines end in CR LF or LF; the text is read as UTF-8 (DXF from R2007 on; the
 * ASCII range of older files reads the same).
 */
public class AsciiItemReader extends ItemReader {
    private final Stream stream;

    public AsciiItemReader(Stream stream) {
        this.stream = stream;
    }

    @Override
    public PdfItem readNextItem() {
        String codeLine = readLine();
        if (codeLine == null) {
            return null;
        }
        String value = readLine();
        if (value == null) {
            return null;
        }
        int code;
        try {
            code = Integer.parseInt(codeLine.trim());
        } catch (NumberFormatException e) {
            throw new DxfException("Invalid group code: " + codeLine);
        }
        // Group code values of names and numbers carry no meaningful surrounding blanks.
        return new PdfItem(code, value.trim());
    }

    /** The next line without its line end; null at the end of the data. */
    private String readLine() {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b = stream.readByte();
        if (b < 0) {
            return null;
        }
        while (b >= 0 && b != '\n') {
            line.write(b);
            b = stream.readByte();
        }
        byte[] bytes = line.toByteArray();
        int length = bytes.length;
        if (length > 0 && bytes[length - 1] == '\r') {
            length--;
        }
        return new String(bytes, 0, length, StandardCharsets.UTF_8);
    }
}
