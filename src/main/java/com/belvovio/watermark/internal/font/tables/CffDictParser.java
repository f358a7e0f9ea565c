/*
 * Parses a CFF DICT byte sequence into a map from each operator code to the operand values that
 * came before it. parse() calls readOperator until position reaches the end of data, and each call
 * consumes exactly one token. Operand tokens are appended to the shared `operands` list. An
 * operator byte stores that list under its code and then starts a fresh list. Integers use the
 * single-, two-, three- and five-byte encodings, and reals use nibble-packed digits read by
 * readReal. Input that ends in the middle of a token makes readByte index past the array.
 */
package com.belvovio.watermark.internal.font.tables;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.util.IntHelper;
import com.belvovio.watermark.internal.system.Convert;
import com.belvovio.watermark.internal.encoding.TextBuilder;

public class CffDictParser
{
    private final byte[] data;
    private final GenericDictionary<Integer, ResizableList<Double>> operatorOperands;
    /**
     * Holds the operands collected since the last operator. After each operator it is replaced
     * rather than cleared, so the list already stored in the map is left untouched.
     */
    private ResizableList<Double> operands = new ResizableList<Double>();
    /**
     * Index of the next unread byte in data; only readByte advances it.
     */
    private int position;

    public CffDictParser(byte[] datA)
    {
        this.data = datA;
        this.operatorOperands = new GenericDictionary<Integer, ResizableList<Double>>();
    }

    /**
     * Reads from the current position to the end of the array. A second call reads nothing more
     * and returns the same map. Operands after the final operator stay in `operands` and never
     * reach the map.
     */
    public final GenericDictionary<Integer, ResizableList<Double>> parse()
    {
        while (position < data.length)
            readOperator();

        return operatorOperands;
    }

    private void readOperator()
    {
        byte[] b = new byte[5];

        b[0] = readByte();
        if ((b[0] & 0xFF) >= 0 && (b[0] & 0xFF) <= 21)
        {
            // Operator values.
            // Escape value: the next byte selects the operator.
            if ((b[0] & 0xFF) == 12)
            {
                // Escaped operators are keyed as 1200 plus the second byte, so the bytes 12 7 are
                // stored under 1207.
                operatorOperands.addItem(1200 + (readByte() & 0xFF), operands);
            }
            else
            {
                operatorOperands.addItem(b[0] & 0xFF, operands);
            }
            // Start a new operand list for the next operator.
            operands = new ResizableList<Double>();
        }
        else if ((b[0] & 0xFF) == 30)// A real number operand
        {
            operands.addItem(readReal());
        }
        else if ((b[0] & 0xFF) >= 32 && (b[0] & 0xFF) <= 246) // Operand encoded in a single byte.
        {
            // The value is the byte minus 139, covering -107 to 107: byte 32 gives -107, 139 gives
            // 0 and 246 gives 107.
            operands.addItem((double) ((b[0] & 0xFF) - 139));
        }
        else
        {
            // The remaining encodings need at least a second byte.
            b[1] = readByte();
            // Operand encoded in two bytes, positive.
            if ((b[0] & 0xFF) >= 247 && (b[0] & 0xFF) <= 250)
            {
                // Covers 108 to 1131: bytes 247 0 give 108, and bytes 250 255 give 3*256+255+108 =
                // 1131.
                operands.addItem((double) (((b[0] & 0xFF) - 247) * 256 + (b[1] & 0xFF) + 108));
            }
            else if ((b[0] & 0xFF) >= 251 && (b[0] & 0xFF) <= 254) // Operand encoded in two bytes, negative.
            {
                // Mirrors the positive form: bytes 251 0 give -108, and bytes 254 255 give
                // -3*256-255-108 = -1131.
                operands.addItem((double) ((-1 * ((b[0] & 0xFF) - 251) * 256) - (b[1] & 0xFF) - 108));
            }

            // Still more bytes needed.
            else
            {
                b[2] = readByte();
                // Operand encoded in three bytes.
                if ((b[0] & 0xFF) == 28) // 16-bit signed operand.
                {
                    // The cast to short sign-extends the big-endian pair, so bytes 28 0xFF 0xFF
                    // give -1 rather than 65535.
                    operands.addItem((double) (short) (((b[1] & 0xFF) << 8) | (b[2] & 0xFF)));
                }
                else
                {
                    b[3] = readByte();
                    b[4] = readByte();
                    if ((b[0] & 0xFF) == 29) // 32-bit signed operand in five bytes.
                    {
                        // Big-endian shifts into an int give a two's-complement 32-bit value, so
                        // bytes 29 0xFF 0xFF 0xFF 0xFE give -2.
                        operands.addItem((double) (((b[1] & 0xFF) << 24) | ((b[2] & 0xFF) << 16) | ((b[3] & 0xFF) << 8) | (b[4] & 0xFF)));
                    }
                    else
                    {
                        // Lead bytes 22 to 27, 31 and 255 end up here, but only after four more
                        // bytes have been consumed.
                        throw new ArgumentException("DICT operand does not fall in either of acceptable values.");
                    }
                }
            }
        }
    }

    /**
     * Builds the number as text, one nibble at a time, and then converts it. For example, bytes
     * 0xA2 0x5F give nibbles 10, 2, 5, 15, which build ".25" and yield 0.25.
     */
    private double readReal()
    {
        boolean done = false;
        TextBuilder realstr = new TextBuilder();

        // Each byte holds two nibbles: 0-9 are digits, 10 '.', 11 'E', 12 'E-',
        // 14 '-', 15 ends the number and 13 is reserved.
        while (!done)
        {
            int b0 = readByte() & 0xFF;
            // The high nibble is handled before the low nibble.
            int[] nibble = new int[] { (b0 & 0xF0) >> 4, b0 & 0xF };
            for (int i = 0; i < 2; i++)
            {
                if (nibble[i] >= 0 && nibble[i] <= 9)
                    realstr.append(IntHelper.toString(nibble[i])); // Number
                else
                {
                    switch (nibble[i])
                    {
                        case 10:
                            realstr.append("."); // Dot.
                            break;

                        case 11:
                            realstr.append("E"); // E.
                            break;

                        case 12:
                            realstr.append("E-"); // E minus.
                            break;

                        case 14:
                            realstr.append("-"); // Minus.
                            break;

                        case 15:
                            done = true; // End.
                            break;

                        case 13:
                            throw new ArgumentException("Reserved nibble value.");
                    }
                }
            }
        }

        return Convert.toDouble(realstr.toString(), null);
    }

    private byte readByte()
    {
        // Reading past the end of data throws ArrayIndexOutOfBoundsException.
        return data[position++];
    }
}
