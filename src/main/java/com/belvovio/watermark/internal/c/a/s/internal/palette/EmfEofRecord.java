/*
 * Reads and writes an end record: an entry count, the palette's offset measured from the record
 * start eight bytes before the body, the entries at four bytes each, and a closing word holding
 * the whole record length. read accepts a closing word of zero as a body with no palette to load,
 * and otherwise requires it to match the record size before reading entries.
 */
package com.belvovio.watermark.internal.c.a.s.internal.palette;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.util.ByteUtil;
import com.belvovio.watermark.internal.records.Record;

import java.awt.Color;
import java.io.IOException;

/** 
 * EMF end-of-file record with an optional palette.
 */
public final class EmfEofRecord extends Record {
    /**
     * colors palette
     */
    Color[] palette;

    /** 
     * Reads the record body; nothing is read when the trailing size field is zero.
     */
    @Override
    public void read(byte[] imageBytes, int offset, int size) throws RenderException, IOException {
        // The closing word is the last four bytes of the body, so it is found from size, not from
        // the counts.
        int endPallete = ByteUtil.readInt(imageBytes, offset + size - 4);
        if (endPallete == 0) {
            return;
        }
        // The closing word counts the 8 header bytes plus the body, so a 12-byte body needs a
        // value of 20.
        if (endPallete - 8 != size) {
            throw new IOException("Error in EMREOF record");
        }

        // The record start, eight bytes before the body, is the base the palette offset is
        // measured from.
        int inidialOffset = offset - 8;
        int colorsNumber = ByteUtil.readInt(imageBytes, offset);
        offset += 4;
        int p = ByteUtil.readInt(imageBytes, offset) + inidialOffset;
        offset += 4;

        if (colorsNumber > 0) {
            // An offset pointing before the current position would land in the count words or the
            // header.
            if (p < offset || p + colorsNumber * 4 > offset + size - 4) {
                throw new IOException("Error reading palette");
            }
            palette = new Color[colorsNumber];
            for (int i = 0; i < colorsNumber; i++, p += 4) {
                palette[i] = ByteUtil.readColor(imageBytes, p);
            }
        }
    }

    @Override
    public int getRecordType() {
        return 14;
    }

    @Override
    public int getDataSize() {
        // Three words for the count, the offset and the closing word, plus one per entry; 2
        // colours give 20 bytes.
        return (3 + (palette != null ? palette.length : 0)) * 4;
    }

    @Override
    public int readFrom(byte[] imageBytes, int offset) {
        int inidialOffset = offset - 8;
        int colorsNumber = (palette != null ? palette.length : 0);
        ByteUtil.writeInt(imageBytes, offset, colorsNumber);
        offset += 4;
        // Offset of the first entry from the record start: with the body at 108 the start is 100,
        // the offset is 112 after the count, and 112 - 100 + 4 = 16 points at 116, just past the
        // two words. Zero is written when there is no palette.
        ByteUtil.writeInt(imageBytes, offset, colorsNumber > 0 ? offset - inidialOffset + 4 : 0);
        offset += 4;

        for (int i = 0; i < colorsNumber; i++, offset += 4) {
            ByteUtil.writeColor(imageBytes, offset, palette[i]);
        }
        // The closing word counts the whole record including itself: with 2 colours the offset
        // reaches 124 here, and 124 - 100 + 4 = 28, the 8 header bytes plus a 20-byte body.
        ByteUtil.writeInt(imageBytes, offset, offset - inidialOffset + 4);
        offset += 4;
        return offset;
    }

}
