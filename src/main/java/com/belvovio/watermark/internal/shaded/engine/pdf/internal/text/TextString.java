package com.belvovio.watermark.internal.shaded.engine.pdf.internal.text;

import java.text.Normalizer;

/**
 * A text to be shown with a font: its characters, as the text-showing operators take them
 * before they are encoded to the font's character codes (ISO 32000-1, 9.4.3).
 */
public class TextString {
    /** The characters of the text. */
    public final String text;

    public TextString(String text) {
        this.text = text == null ? "" : text;
    }

    /**
     * The text in Unicode normalization form C (canonical composition, UAX #15), so that a
     * character and its combining marks are encoded as the one precomposed character a font maps.
     */
    public TextString normalize() {
        String normalized = Normalizer.normalize(text, Normalizer.Form.NFC);
        return normalized.equals(text) ? this : new TextString(normalized);
    }

    @Override
    public String toString() {
        return text;
    }
}
