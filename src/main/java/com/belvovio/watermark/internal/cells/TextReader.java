package com.belvovio.watermark.internal.cells;

import com.belvovio.watermark.internal.system.BitConverter;

/**
 * Reads the references and colours of revision records.
 */
final class TextReader {
    private TextReader() {
    }

    /**
     * Reads a reference (its text, as an XLUnicodeString) and the value after it, the rest of the
     * record's data.
     */
    static ReferenceInfo readReference(byte[] data, int offset, DocumentModel workbook) {
        ReferenceInfo info = new ReferenceInfo();
        int[] position = {offset};
        info.reference = ProgIdHelper.readUnicodeString(data, position);
        byte[] rest = new byte[Math.max(0, data.length - position[0])];
        System.arraycopy(data, position[0], rest, 0, rest.length);
        info.value = rest;
        return info;
    }

    /**
     * Reads an 8-byte Color (MS-XLSB 2.5.52): fValidRGB and xColorType (0 automatic, 1 indexed,
     * 2 RGB, 3 theme), the index, nTintAndShade and the red, green and blue bytes. read[0] tells
     * whether the colour is a theme colour.
     */
    static FontColor readThemeColor(byte[] data, int offset, boolean[] read) {
        int type = (data[offset] & 0xFF) >> 1;
        int index = data[offset + 1] & 0xFF;
        short tint = (short) BitConverter.toInt16(data, offset + 2);
        int rgb = ((data[offset + 4] & 0xFF) << 16) | ((data[offset + 5] & 0xFF) << 8) | (data[offset + 6] & 0xFF);
        read[0] = type == 3;
        return new FontColor(type, index, rgb, tint);
    }
}
