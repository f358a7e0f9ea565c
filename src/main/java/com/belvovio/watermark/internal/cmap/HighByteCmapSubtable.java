/*
 * Reads a subtable keyed by a character's first byte and maps characters to glyph ids through it.
 * read() loads a 256-entry key table, one SubHeader per distinct key value, and the single span of
 * glyph-id words that the sub-headers point into, keeping that span's stream offset in baseOffset.
 * getGlyphIndex() picks a sub-header from the first byte, range-checks the second byte and finds
 * the glyph id in the span by offset arithmetic. createCharMap() runs it over every 16-bit code.
 */
package com.belvovio.watermark.internal.cmap;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.font.tables.CharMapEntry;
import com.belvovio.watermark.internal.font.tables.CmapTable;
import com.belvovio.watermark.internal.font.tables.FontSource;
import com.belvovio.watermark.internal.font.tables.GlyphCollection;
import com.belvovio.watermark.internal.font.tables.HorizontalMetric;
import com.belvovio.watermark.internal.font.tables.HorizontalMetrics;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.c.a.i.t.tiling.BigEndianConverter;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.system.ChartComponent;
import com.belvovio.watermark.internal.c.a.s.internal.objects.ObjectFactory;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.util2.StreamReader;

public class HighByteCmapSubtable extends CmapSubtable {
    private SubHeader[] subHeaders;
    private int[] subHeaderKeys = new int[256];
    private int[] glyphIdArray;
    private long baseOffset;

    /**
     * One sub-header as read; offsetStart is the stream position just after its idRangeOffset
     * word, the point that offset counts from.
     */
    private static class SubHeader extends ChartComponent {
        public int firstCode;
        public int entryCount;
        public short idDelta;
        public int idRangeOffset;
        public long offsetStart;

        public SubHeader() {
        }

        public void copyTo(SubHeader target) {
            target.firstCode = this.firstCode;
            target.entryCount = this.entryCount;
            target.idDelta = this.idDelta;
            target.idRangeOffset = this.idRangeOffset;
            target.offsetStart = this.offsetStart;
        }

        public SubHeader copy() {
            SubHeader result = new SubHeader();
            copyTo(result);
            return result;
        }

        @Override
        public Object clone() {
            return this.copy();
        }

        private boolean fieldsEqual(SubHeader other) {
            return other.firstCode == this.firstCode
                    && other.entryCount == this.entryCount
                    && other.idDelta == this.idDelta
                    && other.idRangeOffset == this.idRangeOffset
                    && other.offsetStart == this.offsetStart;
        }

        @Override
        public boolean equals(Object obj) {
            if (ObjectHelper.referenceEquals(null, obj)) {
                return false;
            }
            if (ObjectHelper.referenceEquals(this, obj)) {
                return true;
            }
            if (!(obj instanceof SubHeader)) {
                return false;
            }

            SubHeader typedObj = (SubHeader) obj;
            return this.fieldsEqual(typedObj);
        }

        @Override
        public Object Clone() {
            return this.copy();
        }
    }

    static {
        TypeUtils.registerFactory(SubHeader.class, new ObjectFactory() {
            public SubHeader newSubHeader() {
                return new SubHeader();
            }

            @Override
            public Object createObject() {
                return newSubHeader();
            }
        });
    }

    public HighByteCmapSubtable(int platformId, int encodingId, FontSource source) {
        super(platformId, encodingId, source);
    }

    @Override
    public void read(StreamReader reader) {
        // skip header fields
        reader.readUInt16();
        reader.readUInt16();

        // Only distinct key values count: the dictionary's size sets how many sub-headers follow,
        // e.g. keys taking the values 0, 8 and 16 give three.
        GenericDictionary subHeaderKeysDict = new GenericDictionary<>();
        for (int i = 0; i < 256; i++) {
            subHeaderKeys[i] = reader.readUInt16() & 0xffff;
            subHeaderKeysDict.set_Item(subHeaderKeys[i], null);
        }
        subHeaders = (SubHeader[]) ArrayUtil.asArray(ArrayUtil.newArray(TypeUtils.typeOf(SubHeader.class), subHeaderKeysDict.size()));
        // Starts at an upper bound; the loop lowers it to the smallest range start over all
        // sub-headers.
        baseOffset = reader.getStream().getLength() - 1;
        long maxOffset = 0;
        for (int i = 0; i < subHeaders.length; i++) {
            subHeaders[i] = new SubHeader();
            subHeaders[i].firstCode = reader.readUInt16();
            subHeaders[i].entryCount = reader.readUInt16();
            subHeaders[i].idDelta = reader.readInt16();
            subHeaders[i].idRangeOffset = reader.readUInt16();
            subHeaders[i].offsetStart = reader.getStream().getPosition();
            // Each sub-header's entries occupy entryCount two-byte words from offsetStart +
            // idRangeOffset; the span read below runs from the lowest start to the highest end.
            long baseOffsetStart = reader.getStream().getPosition() + (subHeaders[i].idRangeOffset & 0xffff);
            long baseOffsetEnd = reader.getStream().getPosition() + (subHeaders[i].idRangeOffset & 0xffff) + (subHeaders[i].entryCount & 0xffff) * 2;
            if (baseOffsetStart < baseOffset) {
                baseOffset = baseOffsetStart;
            }

            if (baseOffsetEnd > maxOffset) {
                maxOffset = baseOffsetEnd;
            }
        }

        // E.g. a span from offset 100 to 140 gives 20 glyph ids; getGlyphIndex() locates a
        // sub-header's entries by subtracting baseOffset.
        this.glyphIdArray = new int[(int) ((maxOffset - baseOffset) / 2L)];
        reader.getStream().seek(baseOffset, 0);
        for (long offset = 0; offset < this.glyphIdArray.length; offset++) {
            this.glyphIdArray[(int) offset] = reader.readUInt16();
        }

        super.read(reader);
    }

    @Override
    public int getGlyphIndex(char unicodeChar) {
        byte[] unicodeBytes = BigEndianConverter.toBytes((short) unicodeChar);
        if (!isNotUcs4()) {
            unicodeBytes = this.encodeChar(unicodeChar);
        }

        byte firstByte = unicodeBytes[0];
        byte secondByte;
        int subHeaderIndex;
        if (unicodeBytes.length > 1) {
            // The key divided by 8 is the sub-header index, e.g. a key of 16 selects sub-header 2.
            subHeaderIndex = this.subHeaderKeys[firstByte & 0xff] / 8;
            // With sub-header 0 the first byte alone is the code, as it is for a one-byte result
            // from encodeChar().
            if (subHeaderIndex == 0) {
                secondByte = firstByte;
            } else {
                secondByte = unicodeBytes[1];
            }
        } else {
            subHeaderIndex = 0;
            secondByte = firstByte;
        }

        SubHeader subHeader = this.subHeaders[subHeaderIndex].copy();
        if ((subHeader.firstCode & 0xffff) <= (secondByte & 0xff)
                && (secondByte & 0xff) < (subHeader.firstCode & 0xffff) + (subHeader.entryCount & 0xffff)) {
            // Byte distance from the start of glyphIdArray to this sub-header's first entry, e.g.
            // offsetStart 40, idRangeOffset 20 and baseOffset 50 give 10 bytes, so entry 5 plus
            // the byte's distance from firstCode.
            long offset = subHeader.offsetStart + (subHeader.idRangeOffset & 0xffff) - this.baseOffset;
            long offsetOntoSecondByte = (secondByte & 0xff) - (subHeader.firstCode & 0xffff);
            int glyphIndex = this.glyphIdArray[(int) (offset / 2L + offsetOntoSecondByte)] & 0xffff;

            // The value read is decremented before the test; a non-zero result gets idDelta added
            // modulo 65536, e.g. 5 with idDelta 10 gives 4 and then 14, while 1 gives 0.
            if (--glyphIndex != 0) {
                glyphIndex += subHeader.idDelta;
                glyphIndex %= 65536;
            }

            return glyphIndex;
        } else {
            return 0;
        }
    }

    @Override
    public GlyphCollection createCharMap(HorizontalMetrics hmtx) {
        GlyphCollection result = new GlyphCollection(((CmapTable) this.getSource()).hasUnicodeSubtable());
        // A char is always <= 65535, so only the break at 65535 ends the loop, and it also keeps c
        // from wrapping back to 0.
        for (char c = 0; c <= 65535; c++) {
            int gid = this.getGlyphIndex(c);
            // Glyph 0 means unmapped and is left out.
            if (gid > 0) {
                HorizontalMetric metrics = hmtx.getMetric(gid).copy();
                CharMapEntry ce = new CharMapEntry(c, gid, metrics.advanceWidth & 0xffff, metrics.leftSideBearing);
                result.addGlyph(ce);
                if (ce.getKind() == 0) {
                    result.setFallbackGlyph(ce);
                }
            }

            if (c >= 65535) {
                break;
            }
        }

        return result;
    }
}
