/*
 * Wraps a font program so that each overridden measuring, glyph, outline, char-map, font-data and
 * reference-count call goes straight to the program it holds, with no state of its own beyond that
 * program. Instances come only from wrap, since the constructor is private. Because
 * getReferenceCount and addReference delegate too, the count taken through any wrapper is the
 * inner program's count.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.fontprograms;

import com.belvovio.watermark.internal.pdf.internal.fontengine.Glyph;
import com.belvovio.watermark.internal.pdf.internal.fontprograms.FontProgram;

/**
 * A font program held for fonts made of it (ISO 32000-1, 9.9): it measures and shows glyphs as
 * the program it wraps, and the references taken on it are taken on that program.
 */
public final class FontProgramWrapper extends FontProgram
{
    /**
     * The program every call below delegates to; fixed at construction, and wrap keeps it from
     * being null.
     */
    private final FontProgram program;

    private FontProgramWrapper(FontProgram program)
    {
        this.program = program;
    }

    /** The program wrapped; a wrapper as it stands. */
    public static FontProgramWrapper wrap(FontProgram program)
    {
        if (program == null)
        {
            throw new IllegalArgumentException("program");
        }
        // A program that is already a wrapper comes back as the same object, so wrap(wrap(p)) is
        // wrap(p) and calls never pass through two levels.
        return program instanceof FontProgramWrapper ? (FontProgramWrapper) program : new FontProgramWrapper(program);
    }

    @Override
    public String getName()
    {
        return program.getName();
    }

    @Override
    public double measureString(String text, float fontSize)
    {
        return program.measureString(text, fontSize);
    }

    @Override
    public int getGlyphIndex(char c)
    {
        return program.getGlyphIndex(c);
    }

    @Override
    public com.belvovio.watermark.internal.shaded.engine.pdf.internal.fonts.GlyphMetrics getGlyphMetrics(Glyph glyph)
    {
        return program.getGlyphMetrics(glyph);
    }

    @Override
    public double getKerning(Glyph first, Glyph second)
    {
        return program.getKerning(first, second);
    }

    @Override
    public double getAscender()
    {
        return program.getAscender();
    }

    @Override
    public double getDescender()
    {
        return program.getDescender();
    }

    @Override
    public java.awt.Shape getOutline(Glyph glyph)
    {
        return program.getOutline(glyph);
    }

    @Override
    public int getStyleFlags()
    {
        return program.getStyleFlags();
    }

    @Override
    public com.belvovio.watermark.internal.lib.core.pd.internal.fontengine.CharMap getCharMap()
    {
        return program.getCharMap();
    }

    @Override
    public com.belvovio.watermark.internal.pdf.internal.fontdefinitions.Document2 getFontData()
    {
        return program.getFontData();
    }

    /**
     * Two wrappers made of one program report and raise the same count, since both read and change
     * it on that program.
     */
    @Override
    public int getReferenceCount()
    {
        return program.getReferenceCount();
    }

    @Override
    public void addReference()
    {
        program.addReference();
    }
}
