package com.belvovio.watermark.internal.pdf.internal.encoding;

/**
 * Values shared by the simple-font encodings.
 */
public final class EncodingDefaults {

    /**
     * The code written for a character the encoding cannot hold: the question mark, as the default
     * replacement of an encoder.
     */
    public static final char defaultChar = '?';

    private EncodingDefaults() {
    }
}
