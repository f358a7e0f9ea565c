package com.belvovio.watermark.internal.c.a.pd.internal.fonts;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import java.awt.Font;
import java.awt.FontFormatException;
import java.awt.font.FontRenderContext;
import java.io.ByteArrayInputStream;
import java.io.IOException;

/**
 * A font that laid-out text is drawn in: the bytes of its font program (a TrueType or OpenType
 * file), its font and family names and its style (0 regular, 1 bold, 2 italic, 3 bold italic, as
 * the .NET FontStyle flags).
 */
public class FontInfo {
    private final byte[] data;
    private final String fontName;
    private final String familyName;
    private final int style;
    private Font font;

    public FontInfo(byte[] data, String fontName, String familyName, int style) {
        this.data = data;
        this.fontName = fontName;
        this.familyName = familyName;
        this.style = style;
    }

    public String getFontName() {
        return fontName;
    }

    public String getFamilyName() {
        return familyName;
    }

    public int getStyle() {
        return style;
    }

    /** A stream of the font program, from its start. */
    public Stream openStream() {
        return Stream.fromStream(new ByteArrayInputStream(data));
    }

    /** The depth of the font's descender below the baseline at the size, as the font program gives it. */
    public float getDescent(float size) {
        if (font == null) {
            try {
                font = Font.createFont(Font.TRUETYPE_FONT, new ByteArrayInputStream(data));
            } catch (FontFormatException | IOException e) {
                throw new IllegalStateException("The font program of " + fontName + " can't be read", e);
            }
        }
        return font.deriveFont(size).getLineMetrics("", new FontRenderContext(null, false, false)).getDescent();
    }
}
