package com.belvovio.watermark.internal.c.a.pd.internal.text;

import com.belvovio.watermark.internal.encoding.Encoding;

/**
 * The encodings of the one-byte texts of a Photoshop file: Pascal strings, resource names and the
 * four-character signatures and keys. They are ASCII, as the Pascal string reader and writer of
 * the imaging side (PascalStringIO) read and write them.
 */
public final class TextEncoding {
    private TextEncoding() {
    }

    public static Encoding getInstance() {
        return Encoding.getAscii();
    }

    public static Encoding getStringEncoding() {
        return Encoding.getAscii();
    }

    public static Encoding getNameEncoding() {
        return Encoding.getAscii();
    }

    /** The default encoding of text: that of the platform, as .NET's Encoding.Default (Encoding.getDefault). */
    public static Encoding getDefault() {
        return Encoding.getDefault();
    }

    /** The same as getDefault. */
    public static Encoding getDefaultEncoding() {
        return getDefault();
    }
}
