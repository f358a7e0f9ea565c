package com.belvovio.watermark.internal.util;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** A text encoding (.NET Encoding) over a JDK charset. */
public final class Charset2 {
    private static final Charset2 ASCII = new Charset2(StandardCharsets.US_ASCII);
    // .NET Encoding.Unicode: UTF-16, little-endian.
    private static final Charset2 UNICODE = new Charset2(StandardCharsets.UTF_16LE);

    private final Charset charset;

    private Charset2(Charset charset) {
        this.charset = charset;
    }

    public static Charset2 getAscii() {
        return ASCII;
    }

    public static Charset2 getUnicode() {
        return UNICODE;
    }

    /**
     * The encoding Office keeps the strings of its binary properties in (UTF-16LE, as getUnicode),
     * under the names the mail merge and VML readers use for it.
     */
    public static Charset2 getInstance() {
        return UNICODE;
    }

    public static Charset2 getEncoding() {
        return UNICODE;
    }

    /**
     * The encoding of that name (.NET Encoding.GetEncoding(name)): the JDK's charset of the name
     * or alias, such as "windows-1252"; a name the JDK does not know throws.
     */
    public static Charset2 forName(String name) {
        try {
            return new Charset2(Charset.forName(name));
        } catch (java.nio.charset.IllegalCharsetNameException | java.nio.charset.UnsupportedCharsetException e) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentException(
                    "'" + name + "' is not a supported encoding name.", "name");
        }
    }

    /**
     * The platform's default encoding (.NET Encoding.Default): the JVM's default charset.
     */
    public static Charset2 getDefault() {
        return new Charset2(Charset.defaultCharset());
    }

    /**
     * The encoding's name as the web knows it (.NET Encoding.WebName): the charset's IANA name in
     * lower case, such as "us-ascii", "iso-8859-1" or "utf-8".
     */
    public String getName() {
        return charset.name().toLowerCase(java.util.Locale.ROOT);
    }

    public String getString(byte[] bytes, int index, int count) {
        return new String(bytes, index, count, charset);
    }

    public String getString(byte[] bytes) {
        return getString(bytes, 0, bytes.length);
    }

    public byte[] getBytes(String s) {
        return s.getBytes(charset);
    }

    /**
     * Encodes the characters of s from charIndex, charCount of them, into bytes from byteIndex,
     * and returns how many bytes were written (.NET Encoding.GetBytes).
     */
    public int getBytes(String s, int charIndex, int charCount, byte[] bytes, int byteIndex) {
        byte[] encoded = s.substring(charIndex, charIndex + charCount).getBytes(charset);
        System.arraycopy(encoded, 0, bytes, byteIndex, encoded.length);
        return encoded.length;
    }

    private static final Charset2 UTF8 = new Charset2(StandardCharsets.UTF_8);

    /** UTF-8 (.NET Encoding.UTF8). */
    public static Charset2 utf8() {
        return UTF8;
    }

    /** The name of the encoding as a document's header gives it (getName, as .NET's HeaderName). */
    public String getHeaderName() {
        return getName();
    }
}
