package com.belvovio.watermark.internal.cells;

import com.belvovio.watermark.internal.system.BitConverter;

/**
 * Reads values of the binary worksheet records (MS-XLSB).
 */
final class ValueReader {
    private ValueReader() {
    }

    /**
     * Reads a Color (MS-XLSB 2.5.52, 8 bytes): xColorType above fValidRGB in the first byte
     * (0 automatic, 1 indexed, 2 RGB, 3 theme), the index, the tint and shade (signed, in
     * 1/32767), and red, green, blue. isNull[0] tells a colour type that is none of these.
     */
    static ColorValue readColor(byte[] data, int offset, boolean[] isNull) {
        isNull[0] = false;
        ColorValue value = new ColorValue(false);
        int type = (data[offset] & 0xFF) >> 1;
        switch (type) {
        case 0:
            value.setAutomatic(true);
            break;
        case 1:
            // indexes from 64 on are the system foreground and background colours
            if ((data[offset + 1] & 0xFF) >= 64) {
                value.setAutomatic(true);
            } else {
                value.setColor(3, data[offset + 1] & 0xFF);
            }
            break;
        case 2:
            value.setColor(2, ((data[offset + 4] & 0xFF) << 16) + ((data[offset + 5] & 0xFF) << 8)
                    + (data[offset + 6] & 0xFF));
            break;
        case 3:
            value.setColor(4, data[offset + 1] & 0xFF);
            break;
        default:
            isNull[0] = true;
            value.setAutomatic(true);
            return value;
        }
        value.setTint((short) BitConverter.toInt16(data, offset + 2) / 32767.0);
        return value;
    }

    /**
     * Reads a formula (MS-XLSB CellParsedFormula: cce, rgce, cb, rgcb) at offset: its bytes and its
     * tokens (rgce).
     */
    static RecordValue parseFormula(byte[] data, int offset, FormulaContext context) {
        RecordValue value = new RecordValue(null, 0, 0);
        int cce = BitConverter.toInt32(data, offset);
        int cb = BitConverter.toInt32(data, offset + 4 + cce);
        value.tokens = new byte[cce];
        System.arraycopy(data, offset + 4, value.tokens, 0, cce);
        value.formula = new byte[8 + cce + cb];
        System.arraycopy(data, offset, value.formula, 0, value.formula.length);
        return value;
    }
}
