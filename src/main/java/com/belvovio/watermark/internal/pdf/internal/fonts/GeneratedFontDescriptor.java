package com.belvovio.watermark.internal.pdf.internal.fonts;

import com.belvovio.watermark.internal.c.a.pd.internal.fonts.LoadedSimpleFont;
import com.belvovio.watermark.internal.pdf.internal.fontprograms.FontProgram;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;

/**
 * A font dictionary made for a font program (ISO 32000-1, 9.6): a simple font in
 * WinAnsiEncoding whose glyphs are the program's.
 */
public class GeneratedFontDescriptor extends LoadedSimpleFont
        implements com.belvovio.watermark.internal.shaded.engine.pdf.internal.fonts.EmbeddedFont {
    private final FontProgram program;
    private com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontBase referenceFont;
    private com.belvovio.watermark.internal.pdf.PdfFont pdfFont;

    public GeneratedFontDescriptor(PdfDictionary dictionary, FontProgram program) {
        super(dictionary);
        this.program = program;
    }

    /** The program the font was made for. */
    @Override
    public boolean loadFontProgram() {
        return program != null;
    }

    @Override
    public FontProgram getFontProgram() {
        return program;
    }

    /** A font made for a program is not a subset: every glyph of the program can be shown. */
    @Override
    public boolean canExtendSubset() {
        return true;
    }

    /** The font of the document this one stands in for, or null. */
    public com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontBase getReferenceFont() {
        return referenceFont;
    }

    @Override
    public void setReferenceFont(com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontBase font) {
        referenceFont = font;
    }

    /** The font the text was asked in, or null. */
    public com.belvovio.watermark.internal.pdf.PdfFont getPdfFont() {
        return pdfFont;
    }

    @Override
    public void setPdfFont(com.belvovio.watermark.internal.pdf.PdfFont font) {
        pdfFont = font;
    }
}
