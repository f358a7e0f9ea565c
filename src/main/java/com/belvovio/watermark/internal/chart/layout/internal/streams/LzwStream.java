/*
 * Compresses each write call's bytes as one complete LZW code sequence, first turning them into
 * PNG predictor rows when a predictor is given. Codes start at 9 bits and grow to 12, and are
 * packed into innerStream most significant bit first. Each sequence begins with clear code 256 and
 * ends with end code 257. The code table is a hashed array that is reset on every write.
 */
package com.belvovio.watermark.internal.chart.layout.internal.streams;

import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

/// <summary>
/// Filter stream which encodes data with the LZW algorithm, optionally after PNG prediction.
/// </summary>
public class LzwStream extends FilterStream
{
    private PngPredictor predictor;

    private ByteArrayStream input;

    private static final int MAX_BITS = 12;

    private static final int TABLE_SIZE = 5021;


    /**
     * codeTable holds a slot's assigned code, or -1 when the slot is empty; prefixCodes and
     * suffixBytes hold the code-plus-byte pair that the slot stands for.
     */
    private final int[] codeTable = new int[TABLE_SIZE];
    private final int[] prefixCodes = new int[TABLE_SIZE];
    private final byte[] suffixBytes = new byte[TABLE_SIZE];

    /**
     * bitBuffer collects the byte being packed, and bitMask marks the bit the next code bit goes
     * into, from 128 down to 1.
     */
    private int bitBuffer;
    private int bitMask;
    private int codeBits;

    public LzwStream(Stream stream)
    {
	super(stream);
    }

    public LzwStream(Stream stream, int predictor, int colors, int columns, int bitsPerComponent)
    {
	this(stream);

        if (predictor != 1) // no prediction
        {
            this.predictor = new PngPredictor(predictor, colors, columns, bitsPerComponent);
        }
        else
        {
            this.predictor = null;
        }
    }

    /// <inheritdoc />
    @Override
    public void write(byte[] srcBuffer, int srcOffset, int srcCount)
    {
        if (predictor != null)
        {
            input = predictor.predict(new ByteArrayStream(srcBuffer, srcOffset, srcCount));
            // Rewinds the rows that predict has just written, so compress reads them from the
            // start.
            input.setPosition(0);
        }
        else
        {
            input = new ByteArrayStream(srcBuffer, srcOffset, srcCount);
        }

        this.resetState();
        this.clearTable();
        this.compress();
    }

    private void resetState()
    {
        this.bitBuffer = 0;
        this.bitMask = 128;
        this.codeBits = 9;
    }

    private void clearTable()
    {
        for (int i = 0; i < this.codeTable.length; i++)
        {
            this.codeTable[i] = -1;
        }
    }

    private void flushBits()
    {
        // A partial byte is written with its unused low bits left as zero; full bytes were already
        // written by writeBit.
        if (this.bitMask != 128)
        {
            this.innerStream.writeByte((byte)this.bitBuffer);
        }
    }

    private void writeBit(boolean bit)
    {
        if (bit)
        {
            this.bitBuffer |= this.bitMask;
        }

        this.bitMask >>= 1;
        if (this.bitMask == 0)
        {
            this.innerStream.writeByte((byte)this.bitBuffer);
            this.bitBuffer = 0;
            this.bitMask = 128;
        }
    }

    private void writeCode(int code)
    {
        // Sends the low codeBits bits of the code, highest first; for example, code 256 at 9 bits
        // becomes a 1 followed by eight 0s.
        for (int mask = 1 << (this.codeBits - 1); mask != 0; mask >>= 1)
        {
            this.writeBit((mask & code) != 0);
        }
    }

    private void compress()
    {
        int nextCode = 258; /* next available entry in code table */

        int prev = this.input.readByte();
        if (prev == -1)
        {
            prev = 257;
        }

        // For input 65 65 65: the clear code is written first. At the second byte the pair (65,65)
        // gets code 258 and 65 is written. The third byte finds that pair, so prev becomes 258.
        // After the loop, 258 and 257 are written.
        this.writeCode(256);

        int current;
        while ((current = this.input.readByte()) != -1)
        {
            int slot = this.findSlot(prev, current);

            /* all codes of the current width are used: widen the code or reset the table */
            if (nextCode == 1 << this.codeBits)
            {
                if (this.codeBits < MAX_BITS)
                {
                    this.codeBits++;
                }
                else
                {
                    // At 12 bits every code is used, so the clear code is sent at the 12-bit width
                    // before the width drops back to 9 and codes restart at 258.
                    nextCode = 258;
                    this.clearTable();

                    this.writeCode(256);
                    this.codeBits = 9;
                }
            }

            if (this.codeTable[slot] != -1)
            {
                prev = this.codeTable[slot];
            }
            else
            {
                this.codeTable[slot] = nextCode++;
                this.prefixCodes[slot] = prev;
                this.suffixBytes[slot] = (byte)current;
                this.writeCode(prev);
                prev = current;
            }
        }

        this.writeCode(prev);
        this.writeCode(257);
        this.flushBits();
    }

    private int findSlot(int prefixCode, int suffixByte)
    {
        // Hash lookup with open addressing
        int index = suffixByte << this.codeBits - 8 ^ prefixCode;
        // Collisions probe downward by this step and wrap at TABLE_SIZE. The returned slot is
        // either the matching entry or the first empty one, which compress fills.
        int step = index == 0 ? 1 : TABLE_SIZE - index;

        while (this.codeTable[index] != -1)
        {
            if (this.prefixCodes[index] == prefixCode && this.suffixBytes[index] == (byte)suffixByte)
            {
                return index;
            }

            if ((index -= step) < 0)
            {
                index += TABLE_SIZE;
            }
        }

        return index;
    }
}
