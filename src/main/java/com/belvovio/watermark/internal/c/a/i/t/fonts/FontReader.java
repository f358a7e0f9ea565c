/*
 * Reads the faces of a local font file through java.awt.Font. It names each face for a profile,
 * and for one chosen face it builds a FontMetrics2. The metrics take names and style from the face
 * name, unitsPerEm and the cmap from the raw bytes, and glyph indices and advances from java.awt
 * at a size of unitsPerEm. Every read casts the FontFile to LocalFontFile and opens its path, so
 * any other FontFile type fails the cast. The two byte-level lookups walk the same offset table,
 * picking the face's table directory out of a 'ttcf' collection header.
 */
package com.belvovio.watermark.internal.c.a.i.t.fonts;

import java.awt.Font;
import java.awt.FontFormatException;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Locale;

import com.belvovio.watermark.internal.pdf.internal.truetype.FontFile;

/**
 * Reads the faces of a TrueType or OpenType font file (or collection) through java.awt: their
 * names, and for a face the metrics its users measure text with: the style (bold 1, italic 2) kept
 * as the key its family cache files it under, the units per em (head table), and the glyph index
 * and advance width in font units of each character the face maps.
 */
class FontReader {
    /**
     * Fractional metrics are on, so advances come back unrounded and are rounded once when stored.
     */
    private static final FontRenderContext CONTEXT = new FontRenderContext(null, false, true);

    public FontProfile[] readProfiles(FontFile file) {
        Font[] fonts = readFonts(file);
        FontProfile[] profiles = new FontProfile[fonts.length];
        for (int i = 0; i < fonts.length; i++) {
            // A face is marked preferred only when the file holds no other face.
            profiles[i] = new FontProfile(fonts[i].getFontName(Locale.ENGLISH), fonts[i].getFamily(Locale.ENGLISH), file, fonts.length == 1);
        }
        return profiles;
    }

    /**
     * The metrics of the face of that name in the file.
     */
    public FontMetrics2 load(FontFile source, String name) {
        Font[] fonts = readFonts(source);
        // Starting at 0 means a name that matches no face selects the first face.
        int index = 0;
        for (int i = 0; i < fonts.length; i++) {
            if (fonts[i].getFontName(Locale.ENGLISH).equals(name)) {
                index = i;
                break;
            }
        }
        Font font = fonts[index];
        byte[] data = readBytes(source);
        // The face index selects the right table directory inside a collection.
        int unitsPerEm = readUnitsPerEm(data, index);

        String family = font.getFamily(Locale.ENGLISH);
        String fullName = font.getFontName(Locale.ENGLISH);
        // A family of "Arial" with full name "Arial Bold Italic" gives "Bold Italic", which sets
        // both bold and italic. A full name of just "Arial" gives "", which becomes "Regular".
        String subfamily = fullName.startsWith(family) ? fullName.substring(family.length()).trim() : "";
        if (subfamily.length() == 0) {
            subfamily = "Regular";
        }
        String lower = subfamily.toLowerCase(Locale.ENGLISH);
        boolean bold = lower.contains("bold") || lower.contains("black") || lower.contains("heavy");
        boolean italic = lower.contains("italic") || lower.contains("oblique");

        NameTable names = new NameTable();
        // Name IDs 1, 2, 4 and 6 (family, subfamily, full, PostScript), all under language 1033.
        names.setName(1, 1033, family);
        names.setName(2, 1033, subfamily);
        names.setName(4, 1033, fullName);
        names.setName(6, 1033, font.getPSName());

        FontMetrics2 metrics = new FontMetrics2();
        metrics.load(names);
        // The ascender slot holds the style key: 1 for bold, 2 for italic, so bold italic gives 3.
        // The descender slot is given unitsPerEm.
        metrics.setAscender((bold ? 1 : 0) | (italic ? 2 : 0));
        metrics.setBold(bold);
        metrics.setItalic(italic);
        metrics.setDescender(unitsPerEm);
        metrics.setUnitsPerEm(unitsPerEm);
        metrics.setNumGlyphs(font.getNumGlyphs());
        metrics.setFontFile(source);
        metrics.setRawData(data);
        metrics.setParentTable(readCmap(data, index));

        // At a point size equal to unitsPerEm, one point equals one font unit, so advances read
        // here are in font units.
        Font scaled = font.deriveFont((float) unitsPerEm);
        GlyphLookup glyphs = new GlyphLookup(false);
        char[] one = new char[1];
        // Scans the whole BMP. Surrogate code units are skipped, and so is any character the face
        // cannot display.
        for (int c = 0; c <= 0xFFFF; c++) {
            if (c >= 0xD800 && c <= 0xDFFF || !font.canDisplay((char) c)) {
                continue;
            }
            one[0] = (char) c;
            GlyphVector vector = scaled.createGlyphVector(CONTEXT, one);
            glyphs.addGlyph(new Slot((char) c, vector.getGlyphCode(0), Math.round(vector.getGlyphMetrics(0).getAdvanceX())));
        }
        // Glyph 0's advance becomes the default slot for characters with no glyph.
        GlyphVector missing = scaled.createGlyphVector(CONTEXT, new int[]{0});
        glyphs.setDefaultGlyph(new Slot('\0', 0, Math.round(missing.getGlyphMetrics(0).getAdvanceX())));
        metrics.setGlyphTable(glyphs);
        return metrics;
    }

    private static Font[] readFonts(FontFile file) {
        try {
            return Font.createFonts(new File(((LocalFontFile) file).getPath()));
        } catch (IOException e) {
            throw new IllegalArgumentException("Could not read the font file", e);
        } catch (FontFormatException e) {
            throw new IllegalArgumentException("Not a font file", e);
        }
    }

    private static byte[] readBytes(FontFile file) {
        try {
            return Files.readAllBytes(new File(((LocalFontFile) file).getPath()).toPath());
        } catch (IOException e) {
            throw new IllegalArgumentException("Could not read the font file", e);
        }
    }

    /**
     * unitsPerEm of the face's head table (OpenType: a collection's header gives each face's table
     * directory); 1000 when the file has none.
     */
    private static int readUnitsPerEm(byte[] data, int face) {
        int directory = 0;
        // A collection's header lists each face's offset table as 32-bit offsets starting at byte
        // 12.
        if (data.length >= 16 && data[0] == 't' && data[1] == 't' && data[2] == 'c' && data[3] == 'f') {
            directory = readInt(data, 12 + 4 * face);
        }
        // numTables sits at offset 4 of the offset table, and the 16-byte table records start at
        // offset 12.
        int tables = readShort(data, directory + 4);
        for (int i = 0; i < tables; i++) {
            int entry = directory + 12 + 16 * i;
            if (data[entry] == 'h' && data[entry + 1] == 'e' && data[entry + 2] == 'a' && data[entry + 3] == 'd') {
                // unitsPerEm is the 16-bit field at offset 18 of the head table.
                return readShort(data, readInt(data, entry + 8) + 18);
            }
        }
        return 1000;
    }

    /**
     * The face's cmap table; null when it has none that can be read.
     */
    private static com.belvovio.watermark.internal.font.tables.CmapTable readCmap(byte[] data, int face) {
        // Bad offsets throw runtime exceptions such as array index errors, and these give null
        // instead of failing the load.
        try {
            int directory = 0;
            if (data.length >= 16 && data[0] == 't' && data[1] == 't' && data[2] == 'c' && data[3] == 'f') {
                directory = readInt(data, 12 + 4 * face);
            }
            int tables = readShort(data, directory + 4);
            for (int i = 0; i < tables; i++) {
                int entry = directory + 12 + 16 * i;
                if (data[entry] == 'c' && data[entry + 1] == 'm' && data[entry + 2] == 'a' && data[entry + 3] == 'p') {
                    com.belvovio.watermark.internal.io.MemoryStream stream = new com.belvovio.watermark.internal.io.MemoryStream(data);
                    stream.setPosition(readInt(data, entry + 8));
                    return new com.belvovio.watermark.internal.font.tables.CmapTable(new com.belvovio.watermark.internal.util2.StreamReader(stream));
                }
            }
        } catch (RuntimeException e) {
            return null;
        }
        return null;
    }

    /**
     * Big-endian unsigned 16-bit value.
     */
    private static int readShort(byte[] data, int offset) {
        return ((data[offset] & 0xFF) << 8) | (data[offset + 1] & 0xFF);
    }

    private static int readInt(byte[] data, int offset) {
        // Big-endian 32-bit value. A top byte of 0x80 or more gives a negative int.
        return ((data[offset] & 0xFF) << 24) | ((data[offset + 1] & 0xFF) << 16) | ((data[offset + 2] & 0xFF) << 8) | (data[offset + 3] & 0xFF);
    }
}
