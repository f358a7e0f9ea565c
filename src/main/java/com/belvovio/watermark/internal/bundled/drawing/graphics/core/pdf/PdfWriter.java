package com.belvovio.watermark.internal.bundled.drawing.graphics.core.pdf;

import com.belvovio.watermark.internal.io.ImageStream;
import java.nio.charset.StandardCharsets;

/**
 * Writes the syntax of a PDF file (ISO 32000-1, 7.3 and 7.5) into a stream: indirect objects
 * ("12 0 obj" ... "endobj"), dictionaries ("&lt;&lt;" ... "&gt;&gt;") with one entry a line, and
 * raw text. Text is written as ISO 8859-1 bytes. The writer counts the bytes written, so that
 * objects can be found by their offsets.
 */
public class PdfWriter {
    private final ImageStream stream;
    private int offset;

    public PdfWriter(ImageStream stream) {
        this.stream = stream;
    }

    /**
     * The number of bytes written so far.
     */
    public int getOffset() {
        return offset;
    }

    public void beginObject(PdfObject object) {
        writeRaw(object.getObjectNumber() + " 0 obj\n");
    }

    public void endObject() {
        writeRaw("endobj\n");
    }

    public void beginDictionary() {
        writeRaw("<<\n");
    }

    public void endDictionary() {
        writeRaw(">>\n");
    }

    /**
     * An entry whose value is already PDF syntax: a name, a reference, an array or a string.
     */
    public void writeEntry(String key, String value) {
        writeRaw(key + " " + value + "\n");
    }

    public void writeEntry(String key, int value) {
        writeRaw(key + " " + value + "\n");
    }

    public void writeRaw(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.ISO_8859_1);
        stream.write(bytes, 0, bytes.length);
        offset += bytes.length;
    }
}
