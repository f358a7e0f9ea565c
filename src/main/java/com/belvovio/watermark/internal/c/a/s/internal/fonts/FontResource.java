/*
 * Chooses the PDF name and subtype for a font from its weight, face and mode, then writes them as
 * a font dictionary. create is the only way to build one, since the constructor is private. It
 * picks a standard Type 1 name through standardName or builds a TrueType name. accept later emits
 * /Type, /Subtype and /BaseFont, plus /Encoding for every name but the two symbolic fonts.
 */
package com.belvovio.watermark.internal.c.a.s.internal.fonts;

import com.belvovio.watermark.internal.c.a.s.internal.pdfwriter.FieldEndNode;
import com.belvovio.watermark.internal.c.a.s.internal.pdfwriter.PdfObjectWriter;
import com.belvovio.watermark.internal.c.a.s.internal.pdfwriter.PdfResourceObject;

/**
 * A font resource (ISO 32000-1, 9.6): a standard Type 1 font for a standard face or, when a
 * non-standard face is substituted, Helvetica; otherwise a TrueType font by its name, which the
 * reader finds on its system (9.6.3, a non-embedded font).
 */
public class FontResource extends PdfResourceObject {

    private final String baseFont;
    private final boolean trueType;
    private final int embedding;

    private FontResource(FieldEndNode document, String baseFont, boolean trueType, int embedding) {
        super(document);
        this.baseFont = baseFont;
        this.trueType = trueType;
        this.embedding = embedding;
    }

    /**
     * Modes: 0 standard and native, 1 standard but named otherwise, 2 non-standard with
     * substitution, 3 non-standard without substitution.
     */
    public static FontResource create(FieldEndNode document, int weight, TypeFace style, int mode, int embedding) {
        // Weight 600 and above counts as bold, so 600 is bold but 500 is not.
        boolean bold = weight >= 600;
        switch (mode) {
            case 0:
            case 1:
                return new FontResource(document, standardName(style.getStandardFamily(), bold, style.isItalic()), false, embedding);
            case 2:
                return new FontResource(document, standardName("Helvetica", bold, style.isItalic()), false, embedding);
            // Any mode other than 0 to 2 lands here. Spaces are removed and a style suffix is
            // added, so "Times New Roman" at weight 700, italic, gives "TimesNewRoman,BoldItalic".
            default:
                // A face with no name falls back to Helvetica before the suffix is added.
                String name = style.getName() == null ? "Helvetica" : style.getName().replace(" ", "");
                if (bold && style.isItalic()) {
                    name += ",BoldItalic";
                } else if (bold) {
                    name += ",Bold";
                } else if (style.isItalic()) {
                    name += ",Italic";
                }
                return new FontResource(document, name, true, embedding);
        }
    }

    /**
     * The names of the standard 14 fonts (9.6.2.2).
     */
    private static String standardName(String family, boolean bold, boolean italic) {
        // Symbol and ZapfDingbats have no bold or italic variants, so the flags are ignored for
        // them.
        if ("Symbol".equals(family) || "ZapfDingbats".equals(family)) {
            return family;
        }
        if ("Times".equals(family)) {
            if (bold && italic) {
                return "Times-BoldItalic";
            }
            return bold ? "Times-Bold" : italic ? "Times-Italic" : "Times-Roman";
        }
        // Helvetica and Courier take Oblique rather than Italic: Courier bold italic gives
        // Courier-BoldOblique, and plain Helvetica gives Helvetica.
        String suffix = bold && italic ? "-BoldOblique" : bold ? "-Bold" : italic ? "-Oblique" : "";
        return family + suffix;
    }

    public final String getBaseFont() {
        return baseFont;
    }

    public final int getEmbedding() {
        return embedding;
    }

    @Override
    public int getResourceIndex() {
        return 1;
    }

    @Override
    public void accept(PdfObjectWriter writer) {
        writer.beginObject(this);
        writer.beginDictionary();
        writer.writeNameValue("/Type", "/Font");
        writer.writeNameValue("/Subtype", trueType ? "/TrueType" : "/Type1");
        writer.writeNameValue("/BaseFont", "/" + baseFont);
        // The two symbolic fonts keep their built-in encoding; every other base name gets
        // WinAnsiEncoding.
        if (!baseFont.equals("Symbol") && !baseFont.equals("ZapfDingbats")) {
            writer.writeNameValue("/Encoding", "/WinAnsiEncoding");
        }
        writer.endDictionary();
        writer.endObject();
    }
}
