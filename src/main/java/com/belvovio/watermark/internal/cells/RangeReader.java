package com.belvovio.watermark.internal.cells;

import com.belvovio.watermark.internal.system.BitConverter;

import java.util.ArrayList;

/**
 * Reads the header of a future record (MS-XLSB 2.5.61 FRTHeader): the flags fRef, fSqref,
 * fFormula and fRelID, then the cell ranges (FRTRefs), the range lists (FRTSqrefs, each after its
 * 4 bytes of flags), the formulas (FRTFormulas: cce, rgce, cb, rgcb each) and the relationship
 * id (FRTRelID) that they say the record holds.
 */
class RangeReader {
    byte[][] formulas;
    private final ArrayList ranges = new ArrayList();
    private String relationId;

    /**
     * Reads the header at offset and gives the offset after it.
     */
    int read(byte[] data, int offset) {
        int flags = BitConverter.toInt32(data, offset);
        offset += 4;
        if ((flags & 0x1) != 0) {
            int count = BitConverter.toInt32(data, offset);
            offset += 4;
            for (int i = 0; i < count; i++) {
                ranges.add(LongReader.readRange(data, offset));
                offset += 16;
            }
        }
        if ((flags & 0x2) != 0) {
            int count = BitConverter.toInt32(data, offset);
            offset += 4;
            for (int i = 0; i < count; i++) {
                offset += 4;
                int rangeCount = BitConverter.toInt32(data, offset);
                ranges.addAll(LongReader.readRanges(data, offset));
                offset += 4 + rangeCount * 16;
            }
        }
        if ((flags & 0x4) != 0) {
            int count = BitConverter.toInt32(data, offset);
            offset += 4;
            formulas = new byte[count][];
            for (int i = 0; i < count; i++) {
                int cce = BitConverter.toInt32(data, offset);
                int cb = BitConverter.toInt32(data, offset + 4 + cce);
                formulas[i] = new byte[8 + cce + cb];
                System.arraycopy(data, offset, formulas[i], 0, formulas[i].length);
                offset += formulas[i].length;
            }
        }
        if ((flags & 0x8) != 0) {
            relationId = LongReader.readText(data, offset, true);
            offset += 4 + (relationId == null ? 0 : relationId.length() * 2);
        }
        return offset;
    }

    ArrayList getRanges() {
        return ranges;
    }

    String getRelationId() {
        return relationId;
    }
}
