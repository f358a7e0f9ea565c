package com.belvovio.watermark.internal.cells;

import com.belvovio.watermark.internal.system.BitConverter;

/**
 * Reads an XLUnicodeRichExtendedString (MS-XLS 2.5.293): the character count, the flags
 * (fHighByte, fExtSt, fRichSt), the run count and the phonetic block size where the flags say so,
 * the characters, the formatting runs (FormatRun, 4 bytes each) and the phonetic block.
 */
final class RichTextReader {
    private RichTextReader() {
    }

    /**
     * Reads the string at offset into target and returns the offset after it.
     */
    static int read(byte[] data, int offset, RichString target) {
        int count = BitConverter.readUnsignedShort(data, offset);
        int flags = data[offset + 2] & 0xFF;
        offset += 3;
        int runCount = 0;
        int extSize = 0;
        if ((flags & 0x08) != 0) {
            runCount = BitConverter.readUnsignedShort(data, offset);
            offset += 2;
        }
        if ((flags & 0x04) != 0) {
            extSize = BitConverter.readInt(data, offset);
            offset += 4;
        }
        boolean wide = (flags & 0x01) != 0;
        target.text = ProgIdHelper.readString(data, offset, !wide, count);
        offset += wide ? count * 2 : count;
        for (int i = 0; i < runCount; i++) {
            target.runs.add(new int[]{BitConverter.readUnsignedShort(data, offset), BitConverter.readUnsignedShort(data, offset + 2)});
            offset += 4;
        }
        if (extSize > 0) {
            target.phonetic = new byte[extSize];
            System.arraycopy(data, offset, target.phonetic, 0, extSize);
            offset += extSize;
        }
        return offset;
    }
}
