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

    /**
     * Reads a RichStr (MS-XLSB 2.5.121) at offset: the flags (fRichStr, fExtStr), the text (an
     * XLWideString), the formatting runs (a 4-byte count, then StrRun: first character and font
     * index, 2 bytes each) and, with fExtStr, the phonetic part (the bytes after the runs).
     */
    static StyleEntry read(byte[] data, int offset, RecordContext context) {
        StyleEntry entry = new StyleEntry();
        int flags = data[offset] & 0xFF;
        offset++;
        String text = LongReader.readText(data, offset, false);
        entry.setText(text);
        offset += 4 + text.length() * 2;
        if ((flags & 0x1) != 0) {
            int runCount = BitConverter.toInt32(data, offset);
            offset += 4;
            for (int i = 0; i < runCount; i++) {
                entry.getRuns().add(new int[]{BitConverter.toUInt16(data, offset), BitConverter.toUInt16(data, offset + 2)});
                offset += 4;
            }
        }
        if ((flags & 0x2) != 0 && offset < data.length) {
            byte[] phonetic = new byte[data.length - offset];
            System.arraycopy(data, offset, phonetic, 0, phonetic.length);
            entry.setPhonetic(phonetic);
        }
        return entry;
    }
}
