package com.belvovio.watermark.internal.c.a.pd.internal.fontengine;

import com.belvovio.watermark.internal.pdf.internal.fontprograms.AwtFontProgram;
import java.awt.Font;
import java.awt.FontFormatException;
import java.io.ByteArrayInputStream;
import java.io.IOException;

/**
 * Loads the program of a TrueType or OpenType font (or of one font of a collection) from the
 * bytes of its file, through the JDK's font reader.
 */
public final class FontLoader {
    private FontLoader() {
    }

    /** The font program; IllegalArgumentException where the bytes hold no font of that index. */
    public static com.belvovio.watermark.internal.pdf.internal.fontprograms.FontProgram load(FontInput input) {
        try {
            Font[] fonts = Font.createFonts(new ByteArrayInputStream(input.getSource().getData()));
            if (input.getIndex() < 0 || input.getIndex() >= fonts.length) {
                throw new IllegalArgumentException("The font file holds no font " + input.getIndex());
            }
            return new AwtFontProgram(fonts[input.getIndex()]);
        } catch (FontFormatException | IOException e) {
            throw new IllegalArgumentException("The font file can't be read: " + e.getMessage(), e);
        }
    }
}
