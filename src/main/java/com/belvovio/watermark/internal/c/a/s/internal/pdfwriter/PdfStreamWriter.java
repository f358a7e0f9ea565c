/*
 * Low-level PDF syntax writer over a Stream that turns strings, numbers, arrays, matrices, dates
 * and key/value entries into bytes, writing each char as one byte. Keys and numbers are plain
 * text. String values go out as escaped literal strings, or, once an encryptor is set, as hex
 * strings of encrypted bytes. Callers bracket each object by setting and clearing the encryptor.
 */
package com.belvovio.watermark.internal.c.a.s.internal.pdfwriter;

import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.c.a.s.internal.util.StringUtils;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorSpace2;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;
import com.belvovio.watermark.internal.c.a.s.internal.formatting.NumberFormatter;
import com.belvovio.watermark.internal.c.a.s.internal.encryption.Encryptor;
import com.belvovio.watermark.internal.system.DateTime;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.util.TypeUtils;

public class PdfStreamWriter {

    private final Stream stream;
    /**
     * Null means strings are written plain.
     */
    private Encryptor encryptor;

    public PdfStreamWriter(Stream stream) {
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }
        this.stream = stream;
        this.encryptor = null;
    }

    public final Stream getStream() {
        return this.stream;
    }

    public final void close() {
        getStream().close();
    }

    public final void writeByte(byte b) {
        getStream().writeByte(b);
    }

    public final void writeRaw(String str) {
        // Each char is cast to a byte, keeping its low 8 bits: U+00E9 becomes byte E9, and U+20AC
        // becomes AC.
        for (int i = 0; i < str.length(); i++) {
            getStream().writeByte((byte) str.charAt(i));
        }
    }

    public final void writeFormatted2(String str, String arg0) {
        writeRaw(StringHelper.format(str, arg0));
    }

    public final void writeFormatted3(String str, String arg0, String arg1) {
        writeRaw(StringHelper.format(str, arg0, arg1));
    }

    public final void writeFormatted4(String str, String arg0, String arg1, String arg2) {
        writeRaw(StringHelper.format(str, arg0, arg1, arg2));
    }

    public final void writeBytes(byte[] buffer, int offset, int length) {
        getStream().write(buffer, offset, length);
    }

    public final void writeTokenSpaced(String token) {
        writeRaw(token);
        writeSpace();
    }

    public final void writeSpace() {
        writeRaw(" ");
    }

    public final void writeFloat(float value) {
        writeRaw(floatToString(value));
    }

    public final void writeNewline() {
        writeRaw("\r\n");
    }

    public final void writeLine(String str) {
        writeRaw(str);
        writeNewline();
    }

    public final void writeLineFormatted2(String str, String arg0) {
        writeLine(StringHelper.format(str, arg0));
    }

    public final void writeLineFormatted3(String str, String arg0, String arg1) {
        writeLine(StringHelper.format(str, arg0, arg1));
    }

    public final void beginDictionary() {
        writeRaw("<<");
    }

    public final void endDictionary() {
        writeRaw(">>");
    }

    public final void writeNameValue(String key, String value) {
        // A value that isNotNullOrEmpty rejects writes nothing, not even the key.
        if (!StringUtils.isNotNullOrEmpty(value)) {
            return;
        }

        writeRaw(key);
        writeSpace();
        writeRaw(value);
    }

    /** Writes a dictionary key and the space after it; its value follows. */
    public final void writeKey(String key) {
        writeTokenSpaced(key);
    }

    /** Writes a key and its value as {@link #writeNameValue} does. */
    public final void writeEntry(String key, String value) {
        writeNameValue(key, value);
    }

    public final void writeNameBoolean(String key, boolean value) {
        writeNameValue(key, formatBoolean(value));
    }

    private static String formatBoolean(boolean value) {
        return value ? "true" : "false";
    }

    public final void writeNameIntArray(String key, int[] value) {
        // Unlike writeNameValue, the key is written even for an empty array, e.g. "/K []".
        writeRaw(key);
        writeSpace();
        writeIntArray(value);
    }

    public final void writeNameHexString(String key, String value) {
        if (!StringUtils.isNotNullOrEmpty(value)) {
            return;
        }

        writeRaw(key);
        // No space is needed after the key, as the string begins with its own delimiter.
        writeHexString(value);
    }

    /**
     * A text string entry with its special characters escaped, as writeNameString with isDelimited.
     */
    public final void writeNameEscaped(String key, String value) {
        writeNameString(key, value, true);
    }

    public final void writeNameString(String key, String value, boolean isDelimited) {
        if (!StringUtils.isNotNullOrEmpty(value)) {
            return;
        }

        writeRaw(key);
        if (encryptor != null) {
            // ASCII gives one byte per char, so the buffer length equals the string length.
            byte[] outBytes = new byte[value.length()];
            Encoding.getASCII().getBytes(value, 0, value.length(), outBytes, 0);
            byte[] buffer = encryptor.encrypt(outBytes);

            // Encrypted bytes can take any value, so they are written as hex.
            writeRaw("<");
            writeRaw(StringUtils.bytesToHex(buffer));
            writeRaw(">");
        } else {
            writeRaw("(");
            if (isDelimited) {
                writeEscapedString(value);
            } else {
                // Without isDelimited, the value is copied as it is, and any parentheses or
                // backslashes in it go out unescaped.
                writeRaw(value);
            }

            writeRaw(")");
        }
    }

    /**
     * Despite the name, the text is encoded as UTF-16BE with a leading byte order mark, e.g. "A"
     * gives bytes FE FF 00 41; hex appears only when encrypting.
     */
    public final void writeHexString(String value) {
        if (encryptor != null) {
            // Two bytes per char, plus two for the mark.
            byte[] bytes = new byte[2 + value.length() * 2];
            // UTF-16BE byte order mark
            bytes[0] = (byte) (((byte) 254) & 255);
            bytes[1] = (byte) (((byte) 255) & 255);
            Encoding.getBigEndianUnicode().getBytes(value, 0, value.length(), bytes, 2);

            byte[] buffer = encryptor.encrypt(bytes);
            writeRaw("<");
            writeRaw(StringUtils.bytesToHex(buffer));
            writeRaw(">");
        } else {
            writeRaw("(");
            writeByte((byte) (((byte) 254) & 255));
            writeByte((byte) (((byte) 255) & 255));
            // Each char goes out as two bytes, high then low, each one escaped.
            for (int i = 0; i < value.length(); i++) {
                writeUnicodeChar(value.charAt(i));
            }

            writeRaw(")");
        }
    }

    public final void writeNameRectangle(String key, FloatRectangle rectangle) {
        writeRaw(key);
        writeSpace();
        // The order is left, top, right, bottom, as the rectangle reports them.
        writeRaw("[");
        writeFloat(rectangle.getLeft());
        writeSpace();
        writeFloat(rectangle.getTop());
        writeSpace();
        writeFloat(rectangle.getRight());
        writeSpace();
        writeFloat(rectangle.getBottom());
        writeRaw("]");
    }

    public final void writeNameDate(String key, DateTime date) {
        // The minimum DateTime stands for no date and writes nothing.
        if (DateTime.isEqual(date, DateTime.MIN_VALUE)) {
            return;
        }

        // The date is prefixed with "D:" and written as an escaped literal string, or an encrypted
        // one.
        writeNameString(key, StringHelper.format("D:{0}", NumberFormatter.formatDateTime(date.getValue())), true);
    }

    public final void writeNameInt(String key, int value) {
        writeNameValue(key, NumberFormatter.formatInt(value));
    }

    public final void writeNameFloat(String key, float value) {
        writeNameValue(key, floatToString(value));
    }

    public final void writeNameMatrix(String key, Matrix matrix) {
        writeRaw(key);
        writeSpace();
        writeRaw("[");
        writeMatrix(matrix);
        writeRaw("]");
    }

    public final void writeEscapedString(String str) {
        for (int i = 0; i < str.length(); i++) {
            // Only the low 8 bits of each char are kept.
            writeEscapedByte((byte) (str.charAt(i) & 255));
        }
    }

    public final void writeUnicodeChar(int ch) {
        // The high byte goes first, so U+0028 "(" gives 00, then a backslash and "(".
        writeEscapedByte((byte) (ch >> 8));
        writeEscapedByte((byte) ch);
    }

    public final void writeEscapedByte(byte value) {
        boolean escape = false;
        switch (value) {
            // Parentheses and the backslash delimit or escape literal strings, so each of them
            // gets a backslash in front.
            case ((byte) 40):
            case ((byte) 41):
            case ((byte) 92):
                escape = true;
                break;
        }

        if (escape) {
            writeByte((byte) (((byte) 92) & 255));
            writeByte(value);
        } else if (((byte) 13) == value) {
            // A bare CR inside a literal string is read back as a line feed, so it is written as
            // an octal escape instead.
            writeRaw("\\015");
        } else {
            writeByte(value);
        }
    }

    public final void writeFloatArray(float[] values) {
        writeRaw("[");
        for (int i = 0; i < values.length; i++) {
            writeFloat(values[i]);
            // No space follows the last item; an empty array gives "[]".
            if (i < values.length - 1) {
                writeSpace();
            }
        }

        writeRaw("]");
    }

    public final void writeIntArray(int[] values) {
        writeRaw("[");
        for (int i = 0; i < values.length; i++) {
            writeRaw(NumberFormatter.formatInt(values[i]));
            if (i < values.length - 1) {
                writeSpace();
            }
        }

        writeRaw("]");
    }

    public final void writeMatrix(Matrix matrix) {
        // The six coefficients a to f, separated by spaces and without brackets; writeNameMatrix
        // adds the brackets.
        writeFloat(matrix.getA());
        writeSpace();
        writeFloat(matrix.getB());
        writeSpace();
        writeFloat(matrix.getC());
        writeSpace();
        writeFloat(matrix.getD());
        writeSpace();
        writeFloat(matrix.getE());
        writeSpace();
        writeFloat(matrix.getF());
    }

    /**
     * Set by PdfObjectWriter.beginObject(Encryptor) and cleared by endObject; only writeNameString
     * and writeHexString read it.
     */
    public final void setEncryptor(Encryptor value) {
        encryptor = value;
    }

    public static String colorToString(ColorSpace2 color) {
        // Channels in 0..255 are scaled to 0..1, e.g. red 255, green 51 and blue 0 give 1, 0.2 and
        // 0 before formatFloat.
        return StringHelper.format("{0} {1} {2}", floatToString(color.getRed() / 255f), floatToString(color.getGreen() / 255f), floatToString(color.getBlue() / 255f));
    }

    /**
     * The same for an RGBA colour: its red, green and blue components scaled to 0..1.
     */
    public static String colorToString(com.belvovio.watermark.internal.core.engine.system.internal.drawing.RgbaColor color) {
        return StringHelper.format("{0} {1} {2}", floatToString(color.getR() / 255f), floatToString(color.getG() / 255f), floatToString(color.getB() / 255f));
    }

    public static String floatToString(float value) {
        return NumberFormatter.formatFloat(value);
    }

    public static int compareFloat(float value1, float value2) {
        // Not a comparison: returns 1 plus castToInt of the larger absolute value divided by
        // 32767.
        return TypeUtils.castToInt(MathUtils.maxFloat(MathUtils.absFloat(value1), MathUtils.absFloat(value2)) / 32767f, 13) + 1;
    }
}
