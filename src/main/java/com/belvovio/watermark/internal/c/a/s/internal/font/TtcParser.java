/*
 * Lists the fonts of a collection file in one pass. It reads a four-byte tag, which must compare
 * equal to ttcf, then discards a version value and reads a 32-bit font count. For each font it
 * reads a 32-bit offset, loads a TtfFont from a copy of the source set to that offset, and keeps a
 * FontDefinition carrying the font's cmap and glyph caches. FontException passes through
 * unchanged, and any other runtime exception is wrapped in TtcFormatException.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ArrayList2;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class TtcParser implements FontProvider {

    private DataSource source;

    public TtcParser(DataSource source) {
        this.source = source;
    }

    /**
     * A name is wrapped in a PsLiteral to serve as the data source.
     */
    public TtcParser(String name) {
        this.source = new PsLiteral(name);
    }

    @Override
    public final FontDefinition[] getFonts() {
        try {
            ArrayList2 fonts = new ArrayList2();
            BinaryReader reader = new BinaryReader(this.source);
            try {
                // Check correct ttc-file header
                if (StringHelper.compare(reader.readString(4, "us-ascii"), "ttcf", true) != 0)
                    throw new TtcFormatException("Incorrect TTC file header.");

                /*Version*/
                reader.readFixed();

                // A count that turns negative on conversion to int is rejected before the loop.
                int count = TypeUtils.toInt(reader.readUInt32(), 10);
                if (count < 0)
                    throw new TtcFormatException("Incorrect TTC font count.");

                for (int i = 0; i < count; i++) {
                    long fontOffset = reader.readUInt32();

                    // Creating font info object. TTC font TTF contains complete font file
                    DataSource ds = (DataSource) this.source.copy();
                    // The copy gets the font's offset, while the reader goes on using the original
                    // source for the offset table.
                    ds.setOffset(TypeUtils.toUInt32(fontOffset, 10));
                    IndexedFontInfo info = new IndexedFontInfo(i, FontFileExtensions.getTtcExtension(), ds, TypeUtils.toUInt32(fontOffset, 10));
                    // Creating and adding TrueType font definition to collection
                    FontDefinition def = new FontDefinition(0, info);
                    // Load TTF font
                    TtfFont font = (TtfFont) new FontConverter().convert(def);
                    // The first definition only drives loading; the kept one is rebuilt with the
                    // loaded font's caches and the same info.
                    fonts.addItem(new FontDefinition(font.getCmapCache(), font.getGlyphCache(), 0, info));
                }

            } finally {
                // The reader is disposed whether the loop ends normally or throws.
                if (reader != null) reader.dispose();
            }

            return TypeUtils.castArray(fonts.toArray(TypeUtils.typeOf(FontDefinition.class)), FontDefinition[].class);
        } catch (FontException e1) {
            throw e1;
        } catch (RuntimeException e2) {
            throw new TtcFormatException("Unexpected font parsing exception", e2);
        }
    }
}
