/*
 * Loads a registry font's program by trying its file definitions in order, reading a file path or
 * in-memory bytes through the JDK's TrueType reader into an AwtFontProgram. The first that reads
 * is tied back to its registry font and returned, and later definitions are never opened. A format
 * error only moves on to the next definition, and if none reads, the last such error is thrown as
 * an IOException.
 */
package com.belvovio.watermark.internal.pdf.internal.fontprograms;

import com.belvovio.watermark.internal.pdf.internal.fontdefinitions.Document2;
import com.belvovio.watermark.internal.pdf.internal.fontdefinitions.FileFontSource;
import com.belvovio.watermark.internal.pdf.internal.fontdefinitions.FontFileDefinition;
import com.belvovio.watermark.internal.pdf.internal.fontdefinitions.MemoryFontSource;

import java.awt.Font;
import java.awt.FontFormatException;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;

/**
 * Loads the font program of a font the font registry knows from its first TrueType or OpenType
 * file.
 */
public final class FontLoader {
    private FontLoader() {
    }

    /** The program of the font; IOException where no file of it can be read as a font. */
    public static FontProgram load(Document2 font) throws IOException {
        if (font == null) {
            throw new IOException("No font given");
        }
        // Only the latest format failure is kept; an I/O error from createFont is not caught here
        // and ends the loop at once.
        IOException failure = null;
        for (FontFileDefinition definition : font.getFileDefinitions()) {
            try {
                FontProgram program = null;
                if (definition.getSource() instanceof FileFontSource) {
                    program = new AwtFontProgram(Font.createFont(Font.TRUETYPE_FONT,
                            new File(((FileFontSource) definition.getSource()).getFilePath())));
                } else if (definition.getSource() instanceof MemoryFontSource) {
                    program = new AwtFontProgram(Font.createFont(Font.TRUETYPE_FONT,
                            new ByteArrayInputStream(((MemoryFontSource) definition.getSource()).getData())));
                }
                // A source of neither kind leaves program null, so the next definition is tried.
                if (program != null) {
                    // Lets getFontData return this registry font rather than one built from the
                    // program's name alone.
                    program.setFontData(font);
                    return program;
                }
            } catch (FontFormatException e) {
                failure = new IOException(e.getMessage(), e);
            }
        }
        // With no definitions, or only sources of other kinds, nothing failed, so the message
        // names the font instead.
        throw failure != null ? failure : new IOException("No font file of " + font.getFullName());
    }
}
