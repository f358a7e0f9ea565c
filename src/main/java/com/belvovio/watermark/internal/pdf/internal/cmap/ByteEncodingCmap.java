/*
 * Maps character codes to glyph ids through a high-byte sub-header table, where each of 256
 * first-byte keys selects a sub-header that owns a slice of one shared glyph index array. read
 * must run before any lookup, because it loads the keys, the sub-headers and every glyph id
 * spanned by their ranges into memory. getGlyphIndex turns a char into one or two bytes, picks a
 * sub-header, checks the byte against that sub-header's range and applies its delta. createGlyphs
 * runs that lookup for every 16-bit code to build the font's glyph list with metrics.
 */
package com.belvovio.watermark.internal.pdf.internal.cmap;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray;
import com.belvovio.watermark.internal.pdf.internal.ms.System.ByteConverter;
import com.belvovio.watermark.internal.dotnet.ms.system.ObjectHelper;
import com.belvovio.watermark.internal.system.Struct;
import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.pdf.internal.truetype.FontFile;
import com.belvovio.watermark.internal.pdf.internal.truetype.GlyphCollection;
import com.belvovio.watermark.internal.pdf.internal.truetype.GlyphEntry;
import com.belvovio.watermark.internal.pdf.internal.truetype.GlyphMetrics;
import com.belvovio.watermark.internal.pdf.internal.truetype.GlyphMetricsTable;
import com.belvovio.watermark.internal.pdf.internal.truetype.TrueTypeFontFile;

public class ByteEncodingCmap extends CmapSubtable {
    /**
     * Sub-headers in file order; a key divided by 8 gives the index into this array.
     */
    private Subtable[] subHeaders;
    private int[] subHeaderKeys;
    /**
     * Absolute stream offset of the lowest glyph id covered by any sub-header, so
     * glyphIndexArray[0] holds the id read at this offset.
     */
    private long glyphDataStart;
    /**
     * Every 16-bit glyph id between glyphDataStart and the furthest sub-header range end, so
     * lookups need no further stream reads.
     */
    private int[] glyphIndexArray;

    public ByteEncodingCmap(int platformId, int encodingId, FontFile font) {
        super(platformId, encodingId, font);
        this.subHeaderKeys = new int[256];
    }

    @Override
    public void read(BinaryReader reader) {
        // Skips two 16-bit header fields that come before the key table.
        reader.readUInt16();
        reader.readUInt16();
        GenericDictionary unique = new GenericDictionary();

        int i;
        for(i = 0; i < 256; ++i) {
            // Each key is a sub-header index times 8, which the lookup reverses by dividing by 8.
            this.subHeaderKeys[i] = TypeConverter.toInt32(reader.readUInt16(), 8);
            // The dictionary serves only as a set: keys repeat, so its size counts how many
            // sub-headers follow the key table.
            unique.set_Item(TypeConverter.toObject(this.subHeaderKeys[i]), null);
        }

        // One sub-header for every distinct key
        this.subHeaders = (Subtable[])SystemArray.unbox(SystemArray.createInstance(TypeConverter.typeOf(Subtable.class), unique.size()));
        // Starts at the stream's last byte, so any sub-header whose data lies inside the stream
        // lowers it in the loop below.
        this.glyphDataStart = reader.getStream().getLength() - 1L;
        long end = 0L;

        for(i = 0; i < this.subHeaders.length; ++i) {
            this.subHeaders[i] = new Subtable();
            this.subHeaders[i].startCode = reader.readUInt16();
            this.subHeaders[i].codeCount = reader.readUInt16();
            this.subHeaders[i].idDelta = reader.readInt16();
            this.subHeaders[i].dataOffset = reader.readUInt16();
            // idRangeOffset counts from its own field, the two bytes just read.
            this.subHeaders[i].dataPosition = reader.getStream().getPosition() - 2L;
            long dataOffset = this.subHeaders[i].dataPosition + TypeConverter.int32ToInt64(this.subHeaders[i].dataOffset, 8);
            // A range ends two bytes per code after its start; for example dataPosition 100,
            // offset 50 and codeCount 10 span bytes 150 to 170.
            long endOffset = this.subHeaders[i].dataPosition + TypeConverter.int32ToInt64(this.subHeaders[i].dataOffset, 8) + TypeConverter.toInt32(this.subHeaders[i].codeCount, 8) * 2;
            if (dataOffset < this.glyphDataStart) {
                this.glyphDataStart = dataOffset;
            }

            if (endOffset > end) {
                end = endOffset;
            }
        }

        // The length is the spanned byte count halved; for example ranges 150 to 170 and 160 to
        // 200 give glyphDataStart 150, end 200 and 25 entries.
        this.glyphIndexArray = new int[(int) ((end - this.glyphDataStart) / 2L)];
        // Sub-header ranges may overlap or sit apart, so one contiguous read from the lowest start
        // covers all of them.
        reader.getStream().seek(this.glyphDataStart, 0);

        for(long j = 0L; j < this.glyphIndexArray.length; ++j) {
            this.glyphIndexArray[(int) j] = reader.readUInt16();
        }

        // The base read is called only after this table's data has been consumed; the base version
        // takes no action.
        super.read(reader);
    }

    @Override
    public int getGlyphIndex(char charCode) {
        // By default the bytes are the raw 16-bit code; for platform 3 with encoding 4 they are
        // replaced by the Big5 bytes, which can be a single byte.
        short charCode16 = (short)charCode;
        byte[] bytes = ByteConverter.toBytes(charCode16);
        if (!this.isStandardEncoding()) {
            bytes = this.encodeBig5(charCode);
        }

        byte firstByte = bytes[0];
        int subHeaderIndex;
        byte lookupByte;
        // For two-byte codes the key of the first byte selects the sub-header
        if (bytes.length > 1) {
            subHeaderIndex = this.subHeaderKeys[TypeConverter.toInt32(firstByte, 6)] / 8;
            // Key 0 marks a single-byte first byte, so that byte itself is looked up in sub-header
            // 0 and the second byte is ignored.
            if (subHeaderIndex == 0) {
                lookupByte = firstByte;
            } else {
                lookupByte = bytes[1];
            }
        } else {
            // A one-byte code always uses sub-header 0.
            subHeaderIndex = 0;
            lookupByte = firstByte;
        }

        // Works on a copy, so the stored sub-header cannot be changed here.
        Subtable subtable = this.subHeaders[subHeaderIndex].copy();
        // Codes outside startCode up to startCode + codeCount - 1 map to glyph 0.
        if (!(TypeConverter.castToInt32(subtable.startCode, 8) <= TypeConverter.toInt32(lookupByte, 6)) || !(TypeConverter.toInt32(lookupByte, 6) < TypeConverter.toInt32(subtable.startCode, 8) + TypeConverter.toInt32(subtable.codeCount, 8))) {
            return 0;
        } else {
            // Converts the range's absolute position into a slot in glyphIndexArray, then adds the
            // byte's distance from startCode; for example a range at 160, glyphDataStart 150,
            // startCode 0x40 and byte 0x45 give slot 5 + 5 = 10.
            int cacheIndex = (int)((subtable.dataPosition + TypeConverter.int32ToInt64(subtable.dataOffset, 8) - this.glyphDataStart) / 2L + (TypeConverter.toInt32(lookupByte, 6) - TypeConverter.toInt32(subtable.startCode, 8)));
            int gid = TypeConverter.toInt32(this.glyphIndexArray[cacheIndex], 8);
            // A zero entry stays 0 as a missing glyph; any other id gets the sub-header's idDelta
            // added and is reduced modulo 65536.
            if (gid != 0) {
                gid = (gid + subtable.idDelta) % 65536;
            }

            return gid;
        }
    }

    @Override
    public GlyphCollection createGlyphs(GlyphMetricsTable program) {
        TrueTypeFontFile fontTable = (TrueTypeFontFile)this.getFont();
        GlyphCollection runs = new GlyphCollection(fontTable.getFontInfo());

        // Tries every 16-bit code, and only codes whose glyph id is above 0 produce an entry.
        for(char i = 0; i <= 65535; ++i) {
            int glyphId = this.getGlyphIndex(i);
            if (glyphId > 0) {
                // Metrics are looked up by glyph id and copied before their fields are read.
                GlyphMetrics glyph = program.getMetrics(glyphId).copy();
                GlyphEntry run = new GlyphEntry(i, glyphId, TypeConverter.toInt32(glyph.advance, 8), glyph.bearing);
                runs.add(run);
                // Entries with zero advance are also passed to addZeroAdvance.
                if (run.getAdvance() == 0) {
                    runs.addZeroAdvance(run);
                }
            }

            // char wraps around after 0xFFFF, so the loop has to stop here
            if (i >= 65535) {
                break;
            }
        }

        return runs;
    }

    /**
     * Value-type sub-header holding the range start, the code count, the delta added to found ids,
     * idRangeOffset as read, and the absolute stream position that offset is measured from.
     */
    private static class Subtable extends Struct {
        public int startCode;
        public int codeCount;
        public short idDelta;
        public int dataOffset;
        public long dataPosition;

        public Subtable() {
        }

        /**
         * Copies all five fields into target; copy, clone and Clone all rely on this method.
         */
        public void copyTo(Subtable target) {
            target.startCode = this.startCode;
            target.codeCount = this.codeCount;
            target.idDelta = this.idDelta;
            target.dataOffset = this.dataOffset;
            target.dataPosition = this.dataPosition;
        }

        public Subtable copy() {
            Subtable target = new Subtable();
            this.copyTo(target);
            return target;
        }

        @Override
        public Object clone() {
            return this.copy();
        }

        @Override
        public Object Clone() {
            return this.copy();
        }

        private boolean fieldsEqual(Subtable subtable) {
            return subtable.startCode == this.startCode && subtable.codeCount == this.codeCount && subtable.idDelta == this.idDelta && subtable.dataOffset == this.dataOffset && subtable.dataPosition == this.dataPosition;
        }

        @Override
        public boolean equals(Object obj) {
            // Null is never equal and the same reference always is; another Subtable is equal when
            // all five fields match.
            if (ObjectHelper.referenceEquals(null, obj)) {
                return false;
            } else if (ObjectHelper.referenceEquals(this, obj)) {
                return true;
            } else {
                return !(obj instanceof Subtable) ? false : this.fieldsEqual((Subtable)obj);
            }
        }
    }
}
