package com.belvovio.watermark.internal.chart.layout.internal.imageformat;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

/**
 * Encodes bilevel pixel rows as CCITT fax data for a PDF CCITTFaxDecode filter: one-dimensional
 * Modified Huffman coding (ITU-T T.4, 4.1; PDF /K 0) or two-dimensional coding (ITU-T T.6,
 * Group 4; PDF /K -1).
 * <p>
 * The pixels are rows of packed bits, most significant bit first, each row padded to whole bytes;
 * the row count is the length of the buffer divided by the row length. With BlackIs1 set, 1 bits
 * are black, otherwise 0 bits are, as the filter's /BlackIs1 entry tells the reader. With
 * EncodedByteAlign set, each coded row starts on a byte boundary. The data ends with the end of
 * the block (RTC, six EOLs, for one-dimensional coding; EOFB, two EOLs, for Group 4), as a reader
 * with the default /EndOfBlock true expects, and the last byte is padded with zero bits.
 */
public class CcittFaxEncoder
{
    /** TIFF's compression code for CCITT T.4 (Group 3) coding: one-dimensional here. */
    private static final int COMPRESSION_T4 = 3;

    private int mode;
    private boolean blackIs1;
    private boolean encodedByteAlign;

    public final int getMode()
    {
        return mode;
    }

    public final void setMode(int value)
    {
        mode = value;
    }

    public final boolean getBlackIs1()
    {
        return blackIs1;
    }

    public final void setBlackIs1(boolean value)
    {
        blackIs1 = value;
    }

    public final boolean getEncodedByteAlign()
    {
        return encodedByteAlign;
    }

    public final void setEncodedByteAlign(boolean value)
    {
        encodedByteAlign = value;
    }

    /**
     * Writes the coded rows to the output.
     *
     * @param pixels the packed rows
     * @param compression TIFF's compression code: 3 (T.4) gives one-dimensional coding, any other
     *     value Group 4 coding (T.6, TIFF's 4)
     * @param resolution the resolution of the image; the coded data carries none
     * @param columns the number of pixels in a row
     * @param output where the coded bytes go
     */
    public final void encode(byte[] pixels, int compression, float resolution, int columns, Stream output)
    {
        int rowLength = (columns + 7) / 8;
        int rows = rowLength == 0 ? 0 : pixels.length / rowLength;
        BitWriter writer = new BitWriter();
        boolean[] reference = new boolean[columns];
        boolean[] line = new boolean[columns];
        for (int row = 0; row < rows; row++)
        {
            readRow(pixels, row * rowLength, columns, line);
            if (encodedByteAlign)
            {
                writer.alignToByte();
            }
            if (compression == COMPRESSION_T4)
            {
                encodeOneDimensional(writer, line, columns);
            }
            else
            {
                encodeTwoDimensional(writer, line, reference, columns);
            }
            boolean[] previous = reference;
            reference = line;
            line = previous;
        }
        int endCodes = compression == COMPRESSION_T4 ? 6 : 2;
        for (int i = 0; i < endCodes; i++)
        {
            writer.write(EOL, 12);
        }
        writer.alignToByte();
        byte[] data = writer.toByteArray();
        output.write(data, 0, data.length);
    }

    /** Fills line with the row's pixels, true for black. */
    private void readRow(byte[] pixels, int offset, int columns, boolean[] line)
    {
        for (int x = 0; x < columns; x++)
        {
            int bit = (pixels[offset + (x >> 3)] >> (7 - (x & 7))) & 1;
            line[x] = blackIs1 ? bit == 1 : bit == 0;
        }
    }

    /** The runs of the row, alternating white and black and starting with white. */
    private static void encodeOneDimensional(BitWriter writer, boolean[] line, int columns)
    {
        int position = 0;
        boolean black = false;
        while (position < columns)
        {
            int end = nextChange(line, position, columns, black);
            writeRun(writer, end - position, black);
            position = end;
            black = !black;
        }
        if (columns == 0)
        {
            writeRun(writer, 0, false);
        }
    }

    /**
     * Pass, vertical and horizontal modes against the reference row (T.4, 4.2.1.3); the row above
     * the first is white.
     */
    private static void encodeTwoDimensional(BitWriter writer, boolean[] line, boolean[] reference, int columns)
    {
        int a0 = -1;
        boolean colour = false;
        while (a0 < columns)
        {
            int start = a0 < 0 ? 0 : a0;
            int a1 = a0 < 0 && colourAt(line, 0, columns) ? 0 : nextChange(line, start, columns, colour);
            int b1 = changeTo(reference, a0, columns, !colour);
            int b2 = b1 < columns ? nextChange(reference, b1, columns, !colour) : columns;
            if (b2 < a1)
            {
                writer.write(PASS, 4);
                a0 = b2;
                continue;
            }
            int d = a1 - b1;
            if (d >= -3 && d <= 3)
            {
                writer.write(VERTICAL_CODES[d + 3], VERTICAL_LENGTHS[d + 3]);
                a0 = a1;
                colour = !colour;
            }
            else
            {
                int a2 = a1 < columns ? nextChange(line, a1, columns, !colour) : columns;
                writer.write(HORIZONTAL, 3);
                writeRun(writer, a1 - start, colour);
                writeRun(writer, a2 - a1, !colour);
                a0 = a2;
            }
        }
    }

    private static boolean colourAt(boolean[] line, int x, int columns)
    {
        return x < columns && line[x];
    }

    /** The first position from start whose pixel is not of the given colour, or columns. */
    private static int nextChange(boolean[] line, int start, int columns, boolean colour)
    {
        int x = start;
        while (x < columns && line[x] == colour)
        {
            x++;
        }
        return x;
    }

    /**
     * The first changing element right of a0 (from 0 when a0 is the imaginary start) where the
     * row turns to the given colour, or columns.
     */
    private static int changeTo(boolean[] row, int a0, int columns, boolean colour)
    {
        for (int x = a0 + 1; x < columns; x++)
        {
            boolean before = x > 0 && row[x - 1];
            if (row[x] == colour && before != colour)
            {
                return x;
            }
        }
        return columns;
    }

    /** A run as makeup codes of 2560 and of whole 64s, then a terminating code. */
    private static void writeRun(BitWriter writer, int length, boolean black)
    {
        int[][] terminating = black ? BLACK_TERMINATING : WHITE_TERMINATING;
        int[][] makeup = black ? BLACK_MAKEUP : WHITE_MAKEUP;
        while (length > 2560)
        {
            int[] code = EXTENDED_MAKEUP[EXTENDED_MAKEUP.length - 1];
            writer.write(code[0], code[1]);
            length -= 2560;
        }
        if (length >= 64)
        {
            int index = length / 64;
            int[] code = index <= 27 ? makeup[index - 1] : EXTENDED_MAKEUP[index - 28];
            writer.write(code[0], code[1]);
            length -= index * 64;
        }
        int[] code = terminating[length];
        writer.write(code[0], code[1]);
    }

    /** Bits written most significant first. */
    private static final class BitWriter
    {
        private byte[] buffer = new byte[256];
        private int size;
        private int current;
        private int count;

        void write(int code, int length)
        {
            for (int i = length - 1; i >= 0; i--)
            {
                current = (current << 1) | ((code >> i) & 1);
                count++;
                if (count == 8)
                {
                    flushByte();
                }
            }
        }

        void alignToByte()
        {
            if (count > 0)
            {
                current <<= 8 - count;
                flushByte();
            }
        }

        private void flushByte()
        {
            if (size == buffer.length)
            {
                byte[] larger = new byte[buffer.length * 2];
                System.arraycopy(buffer, 0, larger, 0, size);
                buffer = larger;
            }
            buffer[size++] = (byte) current;
            current = 0;
            count = 0;
        }

        byte[] toByteArray()
        {
            byte[] result = new byte[size];
            System.arraycopy(buffer, 0, result, 0, size);
            return result;
        }
    }

    private static final int EOL = 0x001;
    private static final int PASS = 0x1;
    private static final int HORIZONTAL = 0x1;

    /** VL3, VL2, VL1, V0, VR1, VR2, VR3 (a1 - b1 from -3 to 3), T.4 Table 4. */
    private static final int[] VERTICAL_CODES = { 0x02, 0x02, 0x2, 0x1, 0x3, 0x03, 0x03 };
    private static final int[] VERTICAL_LENGTHS = { 7, 6, 3, 1, 3, 6, 7 };

    /** {code, length} of the white terminating codes for runs 0 to 63, T.4 Table 2. */
    private static final int[][] WHITE_TERMINATING = codes(
            "00110101", "000111", "0111", "1000", "1011", "1100", "1110", "1111",
            "10011", "10100", "00111", "01000", "001000", "000011", "110100", "110101",
            "101010", "101011", "0100111", "0001100", "0001000", "0010111", "0000011", "0000100",
            "0101000", "0101011", "0010011", "0100100", "0011000", "00000010", "00000011", "00011010",
            "00011011", "00010010", "00010011", "00010100", "00010101", "00010110", "00010111", "00101000",
            "00101001", "00101010", "00101011", "00101100", "00101101", "00000100", "00000101", "00001010",
            "00001011", "01010010", "01010011", "01010100", "01010101", "00100100", "00100101", "01011000",
            "01011001", "01011010", "01011011", "01001010", "01001011", "00110010", "00110011", "00110100");

    /** {code, length} of the black terminating codes for runs 0 to 63, T.4 Table 2. */
    private static final int[][] BLACK_TERMINATING = codes(
            "0000110111", "010", "11", "10", "011", "0011", "0010", "00011",
            "000101", "000100", "0000100", "0000101", "0000111", "00000100", "00000111", "000011000",
            "0000010111", "0000011000", "0000001000", "00001100111", "00001101000", "00001101100", "00000110111", "00000101000",
            "00000010111", "00000011000", "000011001010", "000011001011", "000011001100", "000011001101", "000001101000", "000001101001",
            "000001101010", "000001101011", "000011010010", "000011010011", "000011010100", "000011010101", "000011010110", "000011010111",
            "000001101100", "000001101101", "000011011010", "000011011011", "000001010100", "000001010101", "000001010110", "000001010111",
            "000001100100", "000001100101", "000001010010", "000001010011", "000000100100", "000000110111", "000000111000", "000000100111",
            "000000101000", "000001011000", "000001011001", "000000101011", "000000101100", "000001011010", "000001100110", "000001100111");

    /** {code, length} of the white makeup codes for runs 64 to 1728, T.4 Table 3. */
    private static final int[][] WHITE_MAKEUP = codes(
            "11011", "10010", "010111", "0110111", "00110110", "00110111", "01100100", "01100101",
            "01101000", "01100111", "011001100", "011001101", "011010010", "011010011", "011010100", "011010101",
            "011010110", "011010111", "011011000", "011011001", "011011010", "011011011", "010011000", "010011001",
            "010011010", "011000", "010011011");

    /** {code, length} of the black makeup codes for runs 64 to 1728, T.4 Table 3. */
    private static final int[][] BLACK_MAKEUP = codes(
            "0000001111", "000011001000", "000011001001", "000001011011", "000000110011", "000000110100", "000000110101", "0000001101100",
            "0000001101101", "0000001001010", "0000001001011", "0000001001100", "0000001001101", "0000001110010", "0000001110011", "0000001110100",
            "0000001110101", "0000001110110", "0000001110111", "0000001010010", "0000001010011", "0000001010100", "0000001010101", "0000001011010",
            "0000001011011", "0000001100100", "0000001100101");

    /** {code, length} of the makeup codes for runs 1792 to 2560 of either colour, T.4 Table 3. */
    private static final int[][] EXTENDED_MAKEUP = codes(
            "00000001000", "00000001100", "00000001101", "000000010010", "000000010011", "000000010100", "000000010101",
            "000000010110", "000000010111", "000000011100", "000000011101", "000000011110", "000000011111");

    private static int[][] codes(String... bits)
    {
        int[][] result = new int[bits.length][];
        for (int i = 0; i < bits.length; i++)
        {
            result[i] = new int[] { Integer.parseInt(bits[i], 2), bits[i].length() };
        }
        return result;
    }
}
