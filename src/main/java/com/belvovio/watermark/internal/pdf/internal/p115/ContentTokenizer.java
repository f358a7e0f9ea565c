package com.belvovio.watermark.internal.pdf.internal.p115;

import com.belvovio.watermark.internal.pdf.internal.objects.BooleanObject;
import com.belvovio.watermark.internal.pdf.internal.objects.NullObject;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfArrayImpl;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfBoolean;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDocument;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfNameValue;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfOwner;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfReference;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfStream;
import com.belvovio.watermark.internal.pdf.internal.p73.PdfComment;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads the objects and operators of a content stream, by the lexical rules of ISO 32000-1, 7.2
 * and 7.3: operands are objects, an operator is a keyword. After an ID operator the next object
 * is the data of the inline image (8.9.7), up to the white space before EI, as a stream object.
 */
public class ContentTokenizer {
    private final byte[] data;
    private int position;
    /**
     * The position just after the last ID operator read, where inline image data starts; -1 when
     * none.
     */
    private int imageDataStart = -1;

    public ContentTokenizer(byte[] data) {
        this.data = data;
    }

    /**
     * Moves to offset from the start (origin 0), the current position (1) or the end (2).
     */
    public void seek(long offset, int origin) {
        long base = origin == 1 ? position : origin == 2 ? data.length : 0;
        position = (int) Math.max(0, Math.min(data.length, base + offset));
    }

    /**
     * The offset of the next byte to read.
     */
    public long getPosition() {
        return position;
    }

    /**
     * Whether only white space is left.
     */
    public boolean isEof() {
        int i = position;
        while (i < data.length && isWhite(data[i] & 0xFF)) {
            i++;
        }
        return i >= data.length;
    }

    /**
     * The next object, or null when the next token is an operator or the end of the content.
     */
    public PdfEntry readObject(PdfDocument owner) {
        if (imageDataStart >= 0 && (position == imageDataStart || position == imageDataStart + 1)) {
            // The data starts after the one white-space byte that ends ID.
            position = imageDataStart;
            imageDataStart = -1;
            return readImageData(owner);
        }
        skipWhite();
        if (position >= data.length) {
            return null;
        }
        int c = data[position] & 0xFF;
        if (c == '%') {
            return readComment(owner);
        }
        if (!startsObject(c)) {
            return null;
        }
        return readValue(owner);
    }

    /**
     * The next keyword, or an empty string at the end of the content.
     */
    public String readOperator() {
        skipWhite();
        int start = position;
        while (position < data.length && isRegular(data[position] & 0xFF)) {
            position++;
        }
        if (position == start && position < data.length) {
            // A delimiter that starts no object stands on its own.
            position++;
        }
        String op = new String(data, start, position - start, StandardCharsets.ISO_8859_1);
        if (op.equals("ID")) {
            imageDataStart = position;
        }
        return op;
    }

    private boolean startsObject(int c) {
        if (c == '/' || c == '(' || c == '<' || c == '[' || c == '+' || c == '-' || c == '.' || (c >= '0' && c <= '9')) {
            return true;
        }
        return matchesKeyword("true") || matchesKeyword("false") || matchesKeyword("null");
    }

    private boolean matchesKeyword(String word) {
        int end = position + word.length();
        if (end > data.length) {
            return false;
        }
        for (int i = 0; i < word.length(); i++) {
            if (data[position + i] != word.charAt(i)) {
                return false;
            }
        }
        return end == data.length || !isRegular(data[end] & 0xFF);
    }

    private PdfEntry readValue(PdfOwner owner) {
        skipWhite();
        if (position >= data.length) {
            return new NullObject();
        }
        int c = data[position] & 0xFF;
        switch (c) {
            case '/':
                return new PdfBoolean(readName());
            case '(':
                return new PdfReference(owner, readLiteralString());
            case '[':
                return readArray(owner);
            case '<':
                if (position + 1 < data.length && data[position + 1] == '<') {
                    return readDictionary(owner);
                }
                return new PdfReference(owner, readHexString());
            default:
                break;
        }
        if (matchesKeyword("true")) {
            position += 4;
            return new BooleanObject(true);
        }
        if (matchesKeyword("false")) {
            position += 5;
            return new BooleanObject(false);
        }
        if (matchesKeyword("null")) {
            position += 4;
            return new NullObject();
        }
        if (!isRegular(c)) {
            // A stray delimiter, such as ')' or '>', stands for no object; it is skipped.
            position++;
            return new NullObject();
        }
        return readNumber();
    }

    private PdfEntry readNumber() {
        int start = position;
        while (position < data.length && isRegular(data[position] & 0xFF)) {
            position++;
        }
        String text = new String(data, start, position - start, StandardCharsets.ISO_8859_1);
        double value;
        try {
            value = Double.parseDouble(text);
        } catch (NumberFormatException e) {
            // 7.3.3: a malformed number, such as "--5" or "4.-2", reads as 0.
            value = 0;
        }
        return new PdfNameValue(value);
    }

    /**
     * A name (7.3.5): the characters after the solidus up to a delimiter or white space, #xx
     * giving a byte in hexadecimal; the bytes are UTF-8.
     */
    private String readName() {
        position++;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        while (position < data.length && isRegular(data[position] & 0xFF)) {
            int c = data[position] & 0xFF;
            if (c == '#' && position + 2 < data.length && hex(data[position + 1]) >= 0 && hex(data[position + 2]) >= 0) {
                bytes.write(hex(data[position + 1]) * 16 + hex(data[position + 2]));
                position += 3;
            } else {
                bytes.write(c);
                position++;
            }
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }

    /**
     * A literal string (7.3.4.2): balanced parentheses, backslash escapes, octal codes and
     * escaped line ends; each byte becomes one character.
     */
    private String readLiteralString() {
        position++;
        StringBuilder sb = new StringBuilder();
        int depth = 1;
        while (position < data.length) {
            int c = data[position++] & 0xFF;
            if (c == '(') {
                depth++;
            } else if (c == ')') {
                if (--depth == 0) {
                    break;
                }
            } else if (c == '\\' && position < data.length) {
                int e = data[position++] & 0xFF;
                switch (e) {
                    case 'n':
                        sb.append('\n');
                        continue;
                    case 'r':
                        sb.append('\r');
                        continue;
                    case 't':
                        sb.append('\t');
                        continue;
                    case 'b':
                        sb.append('\b');
                        continue;
                    case 'f':
                        sb.append('\f');
                        continue;
                    case '\r':
                        if (position < data.length && data[position] == '\n') {
                            position++;
                        }
                        continue;
                    case '\n':
                        continue;
                    default:
                        break;
                }
                if (e >= '0' && e <= '7') {
                    int code = e - '0';
                    for (int i = 0; i < 2 && position < data.length && data[position] >= '0' && data[position] <= '7'; i++) {
                        code = code * 8 + (data[position++] - '0');
                    }
                    sb.append((char) (code & 0xFF));
                } else {
                    sb.append((char) e);
                }
                continue;
            } else if (c == '\r') {
                // 7.3.4.2: an end of line within the string reads as a line feed.
                if (position < data.length && data[position] == '\n') {
                    position++;
                }
                c = '\n';
            }
            sb.append((char) c);
        }
        return sb.toString();
    }

    /**
     * A hexadecimal string (7.3.4.3): white space is skipped, a missing last digit reads as 0.
     */
    private String readHexString() {
        position++;
        StringBuilder sb = new StringBuilder();
        int high = -1;
        while (position < data.length) {
            int c = data[position++] & 0xFF;
            if (c == '>') {
                break;
            }
            int d = hex((byte) c);
            if (d < 0) {
                continue;
            }
            if (high < 0) {
                high = d;
            } else {
                sb.append((char) (high * 16 + d));
                high = -1;
            }
        }
        if (high >= 0) {
            sb.append((char) (high * 16));
        }
        return sb.toString();
    }

    private PdfEntry readArray(PdfOwner owner) {
        position++;
        PdfArrayImpl array = new PdfArrayImpl(owner);
        while (true) {
            skipWhiteAndComments();
            if (position >= data.length) {
                break;
            }
            if (data[position] == ']') {
                position++;
                break;
            }
            array.add(readValue(array));
        }
        return array;
    }

    private PdfEntry readDictionary(PdfOwner owner) {
        position += 2;
        PdfDictionary dict = new PdfDictionary(owner);
        while (true) {
            skipWhiteAndComments();
            if (position >= data.length) {
                break;
            }
            if (data[position] == '>' && position + 1 < data.length && data[position + 1] == '>') {
                position += 2;
                break;
            }
            if (data[position] != '/') {
                // Not a key: the entry is skipped up to the next token.
                readValue(dict);
                continue;
            }
            String key = readName();
            skipWhiteAndComments();
            dict.put(key, readValue(dict));
        }
        return dict;
    }

    private PdfEntry readComment(PdfOwner owner) {
        int start = ++position;
        while (position < data.length && data[position] != '\r' && data[position] != '\n') {
            position++;
        }
        return new PdfComment(owner, new String(data, start, position - start, StandardCharsets.ISO_8859_1));
    }

    /**
     * The inline image data: after the one white-space byte that ends ID, up to the white space
     * before an EI that a delimiter or white space ends.
     */
    private PdfEntry readImageData(PdfDocument owner) {
        if (position < data.length && isWhite(data[position] & 0xFF)) {
            position++;
        }
        int start = position;
        int end = data.length;
        for (int i = start; i + 1 < data.length; i++) {
            if (data[i] == 'E' && data[i + 1] == 'I' && i > start && isWhite(data[i - 1] & 0xFF)
                    && (i + 2 == data.length || !isRegular(data[i + 2] & 0xFF))) {
                end = i - 1;
                break;
            }
        }
        byte[] image = new byte[end - start];
        System.arraycopy(data, start, image, 0, image.length);
        position = end;
        PdfStream stream = new PdfStream(null, owner);
        stream.setData(image);
        return stream;
    }

    private void skipWhite() {
        while (position < data.length && isWhite(data[position] & 0xFF)) {
            position++;
        }
    }

    private void skipWhiteAndComments() {
        while (true) {
            skipWhite();
            if (position < data.length && data[position] == '%') {
                while (position < data.length && data[position] != '\r' && data[position] != '\n') {
                    position++;
                }
            } else {
                return;
            }
        }
    }

    /** White space (7.2.2, Table 1): NUL, HT, LF, FF, CR and SP. */
    private static boolean isWhite(int c) {
        return c == 0 || c == 9 || c == 10 || c == 12 || c == 13 || c == 32;
    }

    /** A regular character (7.2.2): neither white space nor a delimiter. */
    private static boolean isRegular(int c) {
        return !isWhite(c) && "()<>[]{}/%".indexOf(c) < 0;
    }

    private static int hex(byte b) {
        int c = b & 0xFF;
        if (c >= '0' && c <= '9') {
            return c - '0';
        }
        if (c >= 'a' && c <= 'f') {
            return c - 'a' + 10;
        }
        if (c >= 'A' && c <= 'F') {
            return c - 'A' + 10;
        }
        return -1;
    }
}
