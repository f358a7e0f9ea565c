package com.belvovio.watermark.internal.c.a.s.internal.fonts2;

import java.awt.Font;
import java.awt.FontFormatException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Helper class for construction of {@link Font}.
 */
public final class FontLoader {

    /**
     * Create a Font from the given stream.
     * 
     * @param streamFont The streamFont stream.
     * @return The created font.
     * @throws FontFormatException If the streamFont stream is not a valid TrueType font.
     * @throws IOException If there was an I/O error.
     * @see Font#createFont(int, InputStream)
     */
    public static Font createFont(InputStream streamFont) throws FontFormatException, IOException {
        // Only the TrueType format is requested. Font.createFont reads the stream but does not
        // close it, so the caller must.
        return Font.createFont(Font.TRUETYPE_FONT, streamFont);
    }
}
