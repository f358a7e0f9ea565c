package com.belvovio.watermark.internal.core.api.impl.engine.fonts;

/**
 * Reads a font file into a face through the JDK (TrueType and OpenType outlines, then Type 1).
 * A file that neither reads gives the family by name, as the font repository finds it.
 */
public class FontSourceReader {
    public java.awt.Font read(FontDataStream stream, String familyName) {
        try {
            return java.awt.Font.createFont(java.awt.Font.TRUETYPE_FONT, stream.openStream());
        } catch (java.awt.FontFormatException | java.io.IOException ex) {
            try {
                return java.awt.Font.createFont(java.awt.Font.TYPE1_FONT, stream.openStream());
            } catch (java.awt.FontFormatException | java.io.IOException ex2) {
                return FontRepository.getInstance().resolveFace(familyName, 0);
            }
        }
    }
}
