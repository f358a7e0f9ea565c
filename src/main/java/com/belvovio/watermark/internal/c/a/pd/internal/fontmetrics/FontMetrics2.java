package com.belvovio.watermark.internal.c.a.pd.internal.fontmetrics;

import com.belvovio.watermark.internal.pdf.internal.encoding.FontEncoding;
import java.util.ArrayList;
import java.util.List;

/**
 * The metrics of one of the standard Type 1 fonts (ISO 32000-1, 9.6.2.2): its names, its encoding
 * and how characters map to codes in it. Widths and other measures are in thousandths of the font
 * size, as the subclasses give them.
 */
public abstract class FontMetrics2 {

    private FontEncoding resolvedEncoding;
    private final List<Character> missingChars = new ArrayList<Character>();

    public abstract String getEncodingName();

    /** The PostScript name, such as Helvetica-Bold. */
    public abstract String getFontName();

    /** The full name, such as Helvetica Bold. */
    public abstract String getFullName();

    /** The code of c in the font's encoding, or a replacement code when it has none. */
    public abstract char encodeChar(char c);

    public abstract boolean canEncode(char c);

    /**
     * Resolves the encoding that getEncodingName names, once; an unknown name throws here.
     */
    protected void ensureInitialized() {
        if (resolvedEncoding == null) {
            resolvedEncoding = FontEncoding.forName(getEncodingName());
        }
    }

    /**
     * Records a character that the font's encoding cannot hold, once each.
     */
    protected void reportMissingChar(char c) {
        if (!missingChars.contains(c)) {
            missingChars.add(c);
        }
    }

    /**
     * The characters reported missing so far, in the order first reported.
     */
    public char[] getMissingChars() {
        char[] result = new char[missingChars.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = missingChars.get(i);
        }
        return result;
    }
}
