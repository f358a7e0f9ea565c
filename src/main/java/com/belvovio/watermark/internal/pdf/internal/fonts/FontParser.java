package com.belvovio.watermark.internal.pdf.internal.fonts;

import com.belvovio.watermark.internal.pdf.internal.fontprograms.AwtFontProgram;

import java.awt.Font;
import java.awt.FontFormatException;
import java.io.ByteArrayInputStream;
import java.io.IOException;

/**
 * Reads the font program of a request: the first of its files that holds a TrueType or OpenType
 * font, through the JDK's font engine.
 */
public final class FontParser {
    private FontParser() {
    }

    /** The font program (a FontProgram) of the request's files. */
    public static Object parse(FontSource source) throws IOException, FontFormatException {
        FontFormatException failure = null;
        for (ByteSource stream : source.getStreams()) {
            if (stream == null || stream.getData() == null) {
                continue;
            }
            try {
                return new AwtFontProgram(Font.createFont(Font.TRUETYPE_FONT,
                        new ByteArrayInputStream(stream.getData())));
            } catch (FontFormatException e) {
                failure = e;
            }
        }
        if (failure != null) {
            throw failure;
        }
        throw new IOException("No font data in the request " + source.getId());
    }
}
