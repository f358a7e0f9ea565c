/*
 * Walks a formula's token bytes to find how many bytes of extra data follow them. A first pass
 * steps over each token by its fixed or self-described operand size. On the way it queues, in
 * token order, each class token whose base type is 0x00 or 0x06. A second pass starts right after
 * the tokens and skips one extra block per queued token. The result is how far that second pass
 * moved.
 */
package com.belvovio.watermark.internal.cells;

import com.belvovio.watermark.internal.system.BitConverter;

import java.util.ArrayList;

/**
 * Measures the data that follows a formula's tokens (MS-XLS 2.5.198.103 RgbExtra): a
 * PtgExtraArray for each PtgArray and a PtgExtraMem for each PtgMemArea, in the order of their
 * tokens.
 */
final class SharedStringTable {
    private SharedStringTable() {
    }

    /**
     * The size of the extra data after the length bytes of tokens that start at offset.
     */
    static int computeSize(byte[] buffer, int offset, int length, DocumentModel context) {
        ArrayList<Integer> extras = new ArrayList<Integer>();
        int position = offset;
        int end = offset + length;
        while (position < end && position < buffer.length) {
            // Tokens from 0x20 up carry a class in their high bits; masking with 0x1F leaves the
            // base type, which picks the operand size.
            int ptg = buffer[position++] & 0xFF;
            if (ptg >= 0x20) {
                int type = ptg & 0x1F;
                // These two base types each own a block after the token stream, and the blocks
                // come in token order, so the list keeps that order.
                if (type == 0x00 || type == 0x06) {
                    extras.add(Integer.valueOf(type));
                }
                position += operandSize(type);
                continue;
            }
            switch (ptg) {
                case 0x01:
                case 0x02:
                    position += 4;
                    break;
                // A count byte and a flags byte whose low bit means two bytes per character; for
                // example, count 5 when wide skips 2 + 10 = 12.
                case 0x17: {
                    int count = buffer[position] & 0xFF;
                    boolean wide = (buffer[position + 1] & 1) != 0;
                    position += 2 + (wide ? count * 2 : count);
                    break;
                }
                case 0x18:
                    position += 5;
                    break;
                // Flag 0x04 means count + 1 two-byte offsets follow the 3 fixed bytes; for
                // example, count 2 skips 3 + 6 = 9.
                case 0x19: {
                    int attr = buffer[position] & 0xFF;
                    if ((attr & 0x04) != 0) {
                        int count = BitConverter.readUnsignedShort(buffer, position + 1);
                        position += 3 + 2 * (count + 1);
                    } else {
                        position += 3;
                    }
                    break;
                }
                case 0x1C:
                case 0x1D:
                    position += 1;
                    break;
                case 0x1E:
                    position += 2;
                    break;
                case 0x1F:
                    position += 8;
                    break;
                // Other tokens below 0x20 advance only by the one byte already read.
                default:
                    break;
            }
        }
        int extra = end;
        for (Integer type : extras) {
            // Stops when the buffer runs out, so truncated data gives a shorter size instead of
            // reading past the end.
            if (extra >= buffer.length) {
                break;
            }
            if (type.intValue() == 0x06) {
                // A two-byte count, then 8 bytes per entry; for example, count 3 takes 2 + 24 = 26
                // bytes.
                int count = BitConverter.readUnsignedShort(buffer, extra);
                extra += 2 + 8 * count;
            } else {
                extra = skipArray(buffer, extra);
            }
        }
        return extra - end;
    }

    /**
     * Unlisted base types count as having no operand bytes.
     */
    private static int operandSize(int type) {
        switch (type) {
            case 0x00:
                return 7;
            case 0x01:
            case 0x09:
                return 2;
            case 0x02:
                return 3;
            case 0x03:
            case 0x04:
            case 0x0A:
            case 0x0C:
                return 4;
            case 0x05:
            case 0x0B:
            case 0x0D:
                return 8;
            case 0x06:
            case 0x07:
            case 0x08:
            case 0x19:
            case 0x1A:
            case 0x1C:
                return 6;
            case 0x1B:
            case 0x1D:
                return 10;
            default:
                return 0;
        }
    }

    /**
     * Skips a PtgExtraArray: the column count less one, the row count less one, then a SerAr for
     * each value (a type byte and 8 bytes, or a type byte and an XLUnicodeString).
     */
    private static int skipArray(byte[] buffer, int position) {
        // Example: bytes 1, then 2 as a short, give 2 columns by 3 rows, so 6 values are skipped.
        int columns = (buffer[position] & 0xFF) + 1;
        int rows = BitConverter.readUnsignedShort(buffer, position + 1) + 1;
        position += 3;
        for (int i = 0; i < columns * rows && position < buffer.length; i++) {
            int type = buffer[position++] & 0xFF;
            // Type 0x02 is a string: a two-byte length, a flags byte whose low bit marks two-byte
            // characters, then the characters.
            if (type == 0x02) {
                int count = BitConverter.readUnsignedShort(buffer, position);
                boolean wide = (buffer[position + 2] & 1) != 0;
                position += 3 + (wide ? count * 2 : count);
            } else {
                position += 8;
            }
        }
        return position;
    }
}
