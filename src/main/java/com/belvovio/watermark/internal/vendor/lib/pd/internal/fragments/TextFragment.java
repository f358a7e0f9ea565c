package com.belvovio.watermark.internal.vendor.lib.pd.internal.fragments;

import java.text.Normalizer;

/**
 * A piece of text to be laid out and the format it is set in, as its source gives it.
 */
public class TextFragment {
    /** The characters. */
    public final String text;

    /** The format the text is set in. */
    public final Object format;

    public TextFragment(String text, Object format) {
        this.text = text == null ? "" : text;
        this.format = format;
    }

    /**
     * The fragment with its text in Unicode normalization form C (UAX #15), so that a character
     * and its combining marks are set as the one precomposed character a font maps.
     */
    public TextFragment normalize() {
        String normalized = Normalizer.normalize(text, Normalizer.Form.NFC);
        return normalized.equals(text) ? this : new TextFragment(normalized, format);
    }
}
