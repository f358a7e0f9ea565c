package com.belvovio.watermark.internal.c.a.s.internal.font;

import java.io.ByteArrayOutputStream;

import com.belvovio.watermark.internal.exceptions.InvalidOperationException;

/**
 * The MicroType Express data of a compressed EOT font (MTX: the font data of an EOT whose flags
 * say TTEMBED_TTCOMPRESSED): a 10-byte header (the number of blocks, the largest copy distance
 * and the offsets of the second and third block, each of 24 bits) and up to three blocks, each
 * compressed with LZCOMP. Unpacked, the first block is the font in the compact table format,
 * the second the push data of the glyph instructions and the third the rest of the glyph
 * instructions.
 */
class ByteStream
{
    /**
     * The size of the data that stands before the output of every LZCOMP block, so that a copy
     * can reach back into it: 32 x 96 byte pairs, then 256 runs of 4 bytes.
     */
    private static final int PRELOAD_SIZE = 2 * 32 * 96 + 4 * 256;
    private static final int DIST_MIN = 1;
    private static final int DIST_WIDTH = 3;
    private static final int LEN_MIN = 2;
    private static final int LEN_MIN3 = 3;
    private static final int LEN_WIDTH = 3;
    private static final int BIT_RANGE = LEN_WIDTH - 1;
    /**
     * Copies from this distance on are at least 3 bytes long.
     */
    private static final int MAX_2BYTE_DIST = 512;

    byte[] sourceData;
    byte[] hintData;
    byte[] programData;

    ByteStream(byte[] data)
    {
        if (data.length < 10)
        {
            throw new InvalidOperationException("MicroType Express data is too short");
        }
        int blockCount = data[0] & 0xFF;
        int offset2 = read24(data, 4);
        int offset3 = read24(data, 7);
        int[] starts = new int[]{ 10, offset2, offset3 };
        int[] ends = new int[]{ offset2, offset3, data.length };
        byte[][] blocks = new byte[3][];
        for (int i = 0; i < 3; i++)
        {
            if (i >= blockCount)
            {
                blocks[i] = new byte[0];
                continue;
            }
            if (starts[i] < 10 || ends[i] < starts[i] || ends[i] > data.length)
            {
                throw new InvalidOperationException("Invalid block offset in MicroType Express data");
            }
            blocks[i] = unpack(data, starts[i], ends[i]);
        }
        this.sourceData = blocks[0];
        this.hintData = blocks[1];
        this.programData = blocks[2];
    }

    private static int read24(byte[] data, int offset)
    {
        return (data[offset] & 0xFF) << 16 | (data[offset + 1] & 0xFF) << 8 | data[offset + 2] & 0xFF;
    }

    /**
     * Unpacks one LZCOMP block: a bit that says whether the data was run-length coded before,
     * the unpacked size (24 bits), then literals and copies coded with three adaptive Huffman
     * coders (symbols, distances and further length chunks).
     */
    private static byte[] unpack(byte[] data, int start, int end)
    {
        if (start == end)
        {
            return new byte[0];
        }
        byte[] block = new byte[end - start];
        System.arraycopy(data, start, block, 0, block.length);
        BitReader bits = new BitReader(block, true);
        bits.setPosition(0);
        boolean runLength = readValue(bits, 1) != 0;
        int size = readValue(bits, 24);

        // A distance is coded in chunks of DIST_WIDTH bits: the copy symbols hold how many, up to
        // as many as the unpacked size needs.
        int distRanges = 1;
        while (DIST_MIN + (1L << DIST_WIDTH * distRanges) - 1 < size)
        {
            distRanges++;
        }
        int dup2 = 256 + (1 << LEN_WIDTH) * distRanges;
        AdaptiveHuffman symbols = new AdaptiveHuffman(bits, dup2 + 3);
        AdaptiveHuffman distances = new AdaptiveHuffman(bits, 1 << DIST_WIDTH);
        AdaptiveHuffman lengths = new AdaptiveHuffman(bits, 1 << LEN_WIDTH);

        byte[] buffer = new byte[PRELOAD_SIZE + size];
        preload(buffer);
        int position = PRELOAD_SIZE;
        while (position < buffer.length)
        {
            int symbol = symbols.readSymbol();
            if (symbol < 256)
            {
                buffer[position++] = (byte)symbol;
                continue;
            }
            int distance;
            int length;
            if (symbol >= dup2)
            {
                // DUP2, DUP4, DUP6: one byte from 2, 4 or 6 bytes back.
                distance = (symbol - dup2 + 1) * 2;
                length = 1;
            }
            else
            {
                // The symbol holds the number of distance chunks less one (times 2^LEN_WIDTH) and
                // the first length chunk; the length chunks, then the distance chunks follow.
                symbol -= 256;
                int ranges = (symbol >> LEN_WIDTH) + 1;
                int value = readLength(lengths, symbol & (1 << LEN_WIDTH) - 1);
                int gap = 0;
                for (int i = 0; i < ranges; i++)
                {
                    gap = gap << DIST_WIDTH | distances.readSymbol();
                }
                length = value + (gap + DIST_MIN >= MAX_2BYTE_DIST ? LEN_MIN3 : LEN_MIN);
                // The distance counts the bytes between the end of the copied bytes and the
                // position.
                distance = gap + length;
            }
            if (length < 1 || distance > position || length > buffer.length - position)
            {
                throw new InvalidOperationException("Invalid copy in LZCOMP data");
            }
            for (int i = 0; i < length; i++, position++)
            {
                buffer[position] = buffer[position - distance];
            }
        }

        byte[] result = new byte[size];
        System.arraycopy(buffer, PRELOAD_SIZE, result, 0, size);
        return runLength ? unpackRuns(result) : result;
    }

    /**
     * A length is coded in chunks of BIT_RANGE bits, the first with the copy symbol; each chunk
     * whose bit BIT_RANGE is set has another after it.
     */
    private static int readLength(AdaptiveHuffman lengths, int first)
    {
        int value = 0;
        int chunk = first;
        while (true)
        {
            value = value << BIT_RANGE | chunk & (1 << BIT_RANGE) - 1;
            if ((chunk & 1 << BIT_RANGE) == 0)
            {
                return value;
            }
            chunk = lengths.readSymbol();
        }
    }

    private static void preload(byte[] buffer)
    {
        int k = 0;
        for (int i = 0; i < 32; i++)
        {
            for (int j = 0; j < 96; j++)
            {
                buffer[k++] = (byte)i;
                buffer[k++] = (byte)j;
            }
        }
        for (int i = 0; k < PRELOAD_SIZE; i++)
        {
            buffer[k++] = (byte)i;
            buffer[k++] = (byte)i;
            buffer[k++] = (byte)i;
            buffer[k++] = (byte)i;
        }
    }

    /**
     * Undoes the run-length coding: the first byte is the escape byte; the escape byte then a
     * count and a byte stand for count copies of that byte, the escape byte then 0 for the
     * escape byte itself.
     */
    private static byte[] unpackRuns(byte[] data)
    {
        ByteArrayOutputStream output = new ByteArrayOutputStream(data.length * 2);
        if (data.length == 0)
        {
            return data;
        }
        int escape = data[0] & 0xFF;
        for (int i = 1; i < data.length; i++)
        {
            int value = data[i] & 0xFF;
            if (value != escape)
            {
                output.write(value);
                continue;
            }
            if (++i >= data.length)
            {
                throw new InvalidOperationException("Invalid run in LZCOMP data");
            }
            int count = data[i] & 0xFF;
            if (count == 0)
            {
                output.write(escape);
                continue;
            }
            if (++i >= data.length)
            {
                throw new InvalidOperationException("Invalid run in LZCOMP data");
            }
            for (int j = 0; j < count; j++)
            {
                output.write(data[i]);
            }
        }
        return output.toByteArray();
    }

    private static int readValue(BitReader bits, int count)
    {
        int value = 0;
        for (int i = 0; i < count; i++)
        {
            value = value << 1 | (bits.readBit() ? 1 : 0);
        }
        return value;
    }

    /**
     * An adaptive Huffman coder over the symbols 0 to range - 1: a tree stored as a heap (the root
     * at 1, the leaves from range on, a node's weight never less than that of a node after it),
     * whose leaf weights count the symbols seen; a read symbol's weights go up along its path,
     * each node first swapped with the first node of its weight.
     */
    private static final class AdaptiveHuffman
    {
        private static final int ROOT = 1;

        private final BitReader bits;
        private final int[] up;
        private final int[] left;
        private final int[] right;
        private final int[] code;
        private final long[] weight;
        private final int[] symbolIndex;

        AdaptiveHuffman(BitReader bits, int range)
        {
            this.bits = bits;
            int limit = 2 * range;
            up = new int[limit];
            left = new int[limit];
            right = new int[limit];
            code = new int[limit];
            weight = new long[limit];
            symbolIndex = new int[range];
            for (int i = 2; i < limit; i++)
            {
                up[i] = i / 2;
                weight[i] = 1;
            }
            for (int i = 1; i < range; i++)
            {
                left[i] = 2 * i;
                right[i] = 2 * i + 1;
            }
            for (int i = 0; i < range; i++)
            {
                code[i] = -1;
                code[range + i] = i;
                left[range + i] = -1;
                right[range + i] = -1;
                symbolIndex[i] = range + i;
            }
            initWeight(ROOT);
            if (range > 256)
            {
                // The symbol coder: the first copy symbols and DUP2 and DUP4 start as seen.
                updateWeight(symbolIndex[256]);
                updateWeight(symbolIndex[257]);
                for (int i = 0; i < 12; i++)
                {
                    updateWeight(symbolIndex[range - 3]);
                }
                for (int i = 0; i < 6; i++)
                {
                    updateWeight(symbolIndex[range - 2]);
                }
            }
            else
            {
                for (int j = 0; j < 2; j++)
                {
                    for (int i = 0; i < range; i++)
                    {
                        updateWeight(symbolIndex[i]);
                    }
                }
            }
        }

        private long initWeight(int a)
        {
            if (code[a] < 0)
            {
                weight[a] = initWeight(left[a]) + initWeight(right[a]);
            }
            return weight[a];
        }

        int readSymbol()
        {
            int a = ROOT;
            do
            {
                a = bits.readBit() ? right[a] : left[a];
            }
            while (code[a] < 0);
            int symbol = code[a];
            updateWeight(a);
            return symbol;
        }

        private void updateWeight(int a)
        {
            for (; a != ROOT; a = up[a])
            {
                long weightA = weight[a];
                int b = a - 1;
                if (weight[b] == weightA)
                {
                    do
                    {
                        b--;
                    }
                    while (weight[b] == weightA);
                    b++;
                    if (b > ROOT)
                    {
                        swapNodes(a, b);
                        a = b;
                    }
                }
                weight[a] = weightA + 1;
            }
            weight[a]++;
        }

        /**
         * Swaps the subtrees at a and b: the places keep their parents, their contents change.
         */
        private void swapNodes(int a, int b)
        {
            int t = left[a];
            left[a] = left[b];
            left[b] = t;
            t = right[a];
            right[a] = right[b];
            right[b] = t;
            t = code[a];
            code[a] = code[b];
            code[b] = t;
            long w = weight[a];
            weight[a] = weight[b];
            weight[b] = w;
            fixNode(a);
            fixNode(b);
        }

        private void fixNode(int a)
        {
            if (code[a] < 0)
            {
                up[left[a]] = a;
                up[right[a]] = a;
            }
            else
            {
                symbolIndex[code[a]] = a;
            }
        }
    }
}
