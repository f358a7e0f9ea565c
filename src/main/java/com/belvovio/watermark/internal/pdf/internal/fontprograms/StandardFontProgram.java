package com.belvovio.watermark.internal.pdf.internal.fontprograms;

import com.belvovio.watermark.internal.c.a.pd.internal.fontmetrics.FontMetrics2;
import com.belvovio.watermark.internal.c.a.pd.internal.fontmetrics.HelveticaBoldMetrics;
import com.belvovio.watermark.internal.c.a.pd.internal.fontmetrics.HelveticaBoldObliqueMetrics;
import com.belvovio.watermark.internal.c.a.pd.internal.fontmetrics.HelveticaFontMetrics;
import com.belvovio.watermark.internal.c.a.pd.internal.fontmetrics.HelveticaObliqueMetrics;
import com.belvovio.watermark.internal.c.a.pd.internal.fontmetrics.Slot;
import com.belvovio.watermark.internal.c.a.pd.internal.fontmetrics.TimesBoldFontMetrics;
import com.belvovio.watermark.internal.c.a.pd.internal.fontmetrics.TimesBoldItalicMetrics;
import com.belvovio.watermark.internal.c.a.pd.internal.fontmetrics.TimesRomanMetrics;
import java.util.function.IntUnaryOperator;

/**
 * A standard Type 1 font (ISO 32000-1, 9.6.2.2), which a reader has without it being embedded:
 * its widths are those of the font's metrics (in thousandths of the font size), each character
 * taken to its code in the font's encoding. The Courier fonts are monospaced, 600 for every code.
 */
public class StandardFontProgram extends NonEmbeddedFontProgram {
    private static final int COURIER_WIDTH = 600;

    private final String name;
    private final FontMetrics2 metrics;
    private final IntUnaryOperator widths;

    private StandardFontProgram(String name, FontMetrics2 metrics, IntUnaryOperator widths) {
        this.name = name;
        this.metrics = metrics;
        this.widths = widths;
    }

    /** The font of a standard PostScript name (Helvetica-Bold, Times-Roman...); null for another. */
    public static StandardFontProgram forName(String name) {
        if (name == null) {
            return null;
        }
        switch (name) {
            case "Helvetica": {
                final HelveticaFontMetrics m = new HelveticaFontMetrics();
                return new StandardFontProgram(name, m, c -> m.scaledCharWidth(c, 1));
            }
            case "Helvetica-Bold": {
                final HelveticaBoldMetrics m = new HelveticaBoldMetrics();
                return new StandardFontProgram(name, m, c -> m.getCharWidth(c, 1));
            }
            case "Helvetica-Oblique": {
                final HelveticaObliqueMetrics m = new HelveticaObliqueMetrics();
                return new StandardFontProgram(name, m, c -> m.getCharWidth(c, 1));
            }
            case "Helvetica-BoldOblique": {
                final HelveticaBoldObliqueMetrics m = new HelveticaBoldObliqueMetrics();
                return new StandardFontProgram(name, m, c -> m.getCharWidth(c, 1));
            }
            case "Times-Roman": {
                final TimesRomanMetrics m = new TimesRomanMetrics();
                return new StandardFontProgram(name, m, c -> m.getCharWidth(c, 1));
            }
            case "Times-Bold": {
                final TimesBoldFontMetrics m = new TimesBoldFontMetrics();
                return new StandardFontProgram(name, m, c -> m.getCharWidth(c, 1));
            }
            case "Times-Italic": {
                final Slot m = new Slot();
                return new StandardFontProgram(name, m, c -> m.glyphWidth(c, 1));
            }
            case "Times-BoldItalic": {
                final TimesBoldItalicMetrics m = new TimesBoldItalicMetrics();
                return new StandardFontProgram(name, m, c -> m.getGlyphWidth(c, 1));
            }
            case "Courier":
            case "Courier-Bold":
            case "Courier-Oblique":
            case "Courier-BoldOblique":
                return new StandardFontProgram(name, null, c -> COURIER_WIDTH);
            default:
                return null;
        }
    }

    @Override
    public String getName() {
        return name;
    }

    /** The sum of the widths of the text's codes, over 1000, times the size (9.2.4). */
    @Override
    public double measureString(String text, float fontSize) {
        if (text == null) {
            return 0;
        }
        long total = 0;
        for (int i = 0; i < text.length(); i++) {
            int code = metrics == null ? text.charAt(i) : metrics.encodeChar(text.charAt(i));
            total += widths.applyAsInt(code & 0xFF);
        }
        return total * (double) fontSize / 1000.0;
    }

    /**
     * The Ascender of the font's AFM file (thousandths of an em): Helvetica 718, Times 683,
     * Courier 629, the same in each face.
     */
    @Override
    public double getAscender() {
        return name.startsWith("Helvetica") ? 718 : name.startsWith("Times") ? 683 : 629;
    }

    /** The Descender of the font's AFM file: Helvetica -207, Times -217, Courier -157. */
    @Override
    public double getDescender() {
        return name.startsWith("Helvetica") ? -207 : name.startsWith("Times") ? -217 : -157;
    }

    /** The characters the font's encoding holds (the Courier faces: those of WinAnsiEncoding). */
    @Override
    public com.belvovio.watermark.internal.lib.core.pd.internal.fontengine.CharMap getCharMap() {
        final java.nio.charset.CharsetEncoder winAnsi = java.nio.charset.Charset.forName("windows-1252").newEncoder();
        return new com.belvovio.watermark.internal.lib.core.pd.internal.fontengine.SimpleCharMap(
                c -> metrics != null ? metrics.canEncode((char) c) : winAnsi.canEncode((char) c));
    }
}
