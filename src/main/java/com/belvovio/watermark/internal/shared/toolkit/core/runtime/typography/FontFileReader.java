package com.belvovio.watermark.internal.shared.toolkit.core.runtime.typography;

import java.awt.Font;
import java.awt.FontFormatException;
import java.io.File;
import java.io.IOException;
import java.util.Locale;

/**
 * Reads the family name of a TrueType or OpenType font file (its name table, through java.awt).
 */
public class FontFileReader {
    private final String fileName;

    public FontFileReader(String fileName) {
        this.fileName = fileName;
    }

    /**
     * The family name; throws when the file is not a font that can be read.
     */
    public String getFamilyName() {
        try {
            return Font.createFont(Font.TRUETYPE_FONT, new File(fileName)).getFamily(Locale.ENGLISH);
        } catch (IOException e) {
            throw new IllegalArgumentException("Could not read the font file " + fileName, e);
        } catch (FontFormatException e) {
            throw new IllegalArgumentException("Not a font file: " + fileName, e);
        }
    }
}
