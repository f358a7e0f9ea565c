/*
 * Base for one cmap subtable that holds its platform and encoding ids and the font it belongs to,
 * and gives defaults for subclasses to override. Here lookup returns 0 and glyph creation returns
 * null, while read and readExtension do nothing, so callers get real results only through a
 * subclass whose read has run.
 */
package com.belvovio.watermark.internal.pdf.internal.cmap;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;
import com.belvovio.watermark.internal.pdf.internal.ms.System.ByteConverter;
import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.pdf.internal.truetype.FontFile;
import com.belvovio.watermark.internal.pdf.internal.truetype.GlyphCollection;
import com.belvovio.watermark.internal.pdf.internal.truetype.GlyphMetricsTable;

public class CmapSubtable {
    private int platformId;
    private int encodingId;
    private FontFile font;

    public CmapSubtable(FontFile font) {
        this.font = font;
    }

    /**
     * Delegates to the font-only constructor so the font is stored first; with that constructor
     * alone both ids stay 0.
     */
    public CmapSubtable(int platformId, int encodingId, FontFile font) {
        this(font);
        this.platformId = platformId;
        this.encodingId = encodingId;
    }

    FontFile getFont() {
        return this.font;
    }

    public int getPlatformId() {
        return this.platformId;
    }

    public int getEncodingId() {
        return this.encodingId;
    }

    public void read(BinaryReader reader) {
    }

    public void readExtension(BinaryWriter reader) {
    }

    public GlyphCollection createGlyphs(GlyphMetricsTable program) {
        return null;
    }

    /**
     * False only for platform 3 with encoding 4, which makes lookups go through encodeBig5.
     */
    boolean isStandardEncoding() {
        return TypeConverter.castToInt32(this.platformId, 8) != 3 || TypeConverter.castToInt32(this.encodingId, 8) != 4;
    }

    // Platform 3 with encoding 4 looks codes up by their Big5 bytes
    byte[] encodeBig5(char charCode) {
        if (TypeConverter.castToInt32(this.platformId, 8) == 3 && TypeConverter.castToInt32(this.encodingId, 8) == 4) {
            Encoding big5Encoding = Encoding.getEncoding("big5");
            // The char is first written as Unicode bytes, and those bytes are then converted from
            // Unicode to Big5.
            byte[] unicodeBytes = Encoding.getUnicode().getBytes(new char[]{charCode});
            return Encoding.convert(Encoding.getUnicode(), big5Encoding, unicodeBytes);
        } else {
            // Every other platform and encoding gets the raw 16-bit value as bytes, the same as
            // the standard path.
            short charCode16 = (short)charCode;
            return ByteConverter.toBytes(charCode16);
        }
    }

    public int getGlyphIndex(char charCode) {
        return 0;
    }
}
