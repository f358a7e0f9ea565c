package com.belvovio.watermark.internal.bundled.drawing.graphics.core.pdf;

import com.belvovio.watermark.internal.io.ImageStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Writes the syntax of a PDF file (ISO 32000-1, 7.3 and 7.5) into a stream: indirect objects
 * ("12 0 obj" ... "endobj"), dictionaries ("&lt;&lt;" ... "&gt;&gt;") with one entry a line, and
 * raw text. Text is written as ISO 8859-1 bytes. The writer counts the bytes written, so that
 * objects can be found by their offsets: each object's offset is recorded by number for the
 * cross-reference table (7.5.4).
 */
public class PdfWriter {
    private final ImageStream stream;
    private int offset;
    // offsets by object number; -1 for a number not written (yet)
    private final List<Integer> objectOffsets = new ArrayList<Integer>();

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
        writeObjectNumber(object.getObjectNumber());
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

    /**
     * Records that the object of that number starts at the current offset.
     */
    public void writeObjectNumber(int objectNumber) {
        while (objectOffsets.size() <= objectNumber) {
            objectOffsets.add(Integer.valueOf(-1));
        }
        objectOffsets.set(objectNumber, Integer.valueOf(offset));
    }

    /**
     * The offset recorded for that object number, or -1 when no such object was written.
     */
    public int getObjectOffset(int objectNumber) {
        if (objectNumber < 0 || objectNumber >= objectOffsets.size()) {
            return -1;
        }
        return objectOffsets.get(objectNumber).intValue();
    }

    /**
     * The number of cross-reference entries: one greater than the highest object number written
     * (the trailer's /Size, 7.5.5), at least 1 for the entry of object 0.
     */
    public int getObjectCount() {
        return Math.max(1, objectOffsets.size());
    }

    /**
     * A text string entry (7.9.2): as a literal string "(...)" with its delimiters and backslashes
     * escaped (7.3.4.2) when literal is true, else as a hexadecimal string "&lt;...&gt;". Characters
     * above 255 are written as UTF-16BE with its byte order mark.
     */
    public void writeTextEntry(String key, String text, boolean literal) {
        byte[] bytes = toTextBytes(text);
        StringBuilder value = new StringBuilder();
        if (literal) {
            value.append('(');
            for (byte b : bytes) {
                char c = (char) (b & 0xFF);
                if (c == '(' || c == ')' || c == '\\') {
                    value.append('\\');
                }
                if (c == '\r') {
                    value.append("\\r");
                } else if (c == '\n') {
                    value.append("\\n");
                } else {
                    value.append(c);
                }
            }
            value.append(')');
        } else {
            value.append('<');
            for (byte b : bytes) {
                value.append(HEX_DIGITS.charAt((b >> 4) & 0xF)).append(HEX_DIGITS.charAt(b & 0xF));
            }
            value.append('>');
        }
        writeEntry(key, value.toString());
    }

    private static final String HEX_DIGITS = "0123456789ABCDEF";

    private static byte[] toTextBytes(String text) {
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) > 255) {
                byte[] utf16 = text.getBytes(StandardCharsets.UTF_16BE);
                byte[] result = new byte[utf16.length + 2];
                result[0] = (byte) 0xFE;
                result[1] = (byte) 0xFF;
                System.arraycopy(utf16, 0, result, 2, utf16.length);
                return result;
            }
        }
        return text.getBytes(StandardCharsets.ISO_8859_1);
    }

    public void writeLine(String text) {
        writeRaw(text + "\n");
    }

    public void writeByte(byte value) {
        stream.writeByte(value);
        offset++;
    }

    /**
     * Writes bytes as they are, such as the data of a stream object.
     */
    public void writeBytes(byte[] bytes) {
        stream.write(bytes, 0, bytes.length);
        offset += bytes.length;
    }

    /**
     * Ends the trailer (7.5.5): what was written so far is handed on to the stream.
     */
    public void endTrailer() {
        stream.flush();
    }

    /**
     * Ends the file: everything written is handed on to the stream.
     */
    public void finish() {
        stream.flush();
    }
}
