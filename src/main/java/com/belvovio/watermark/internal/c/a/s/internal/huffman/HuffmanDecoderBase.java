package com.belvovio.watermark.internal.c.a.s.internal.huffman;

import com.belvovio.watermark.internal.c.a.s.internal.jpegcommon.JpegConstants;
import com.belvovio.watermark.internal.c.a.s.internal.jpeg.BitReader;
import com.belvovio.watermark.internal.c.a.s.internal.jpeg.BlockData;
import com.belvovio.watermark.internal.c.a.s.internal.jpeg.EncoderState;
import com.belvovio.watermark.internal.c.a.s.internal.jpeg.HuffmanTable;
import com.belvovio.watermark.internal.exceptions.BaseException;

/**
 * Base class for huffman decoders.
 */
public abstract class HuffmanDecoderBase {
    private static final int[] extendNegative = { 0, -1, -3, -7, -15, -31, -63, -127, -255, -511, -1023, -2047,
  -4095, -8191, -16383, -32767 };
    private static final int[] powerTable = { 0, 1, 2, 4, 8, 16, 32, 64, 128, 256, 512, 1024, 2048,
  4096, 8192, 16384 };
    protected final BitReader reader;

    protected int[] predictions;

    /**
     * Encoder state.
     */
    protected EncoderState source;

    /**
     * Number of mcu to count to restart.
     */
    protected int restartCount;

    /**
     * Bit buffer.
     */
    protected BitBuffer bitBuffer = new BitBuffer();

    /**
     * Set once a marker was reached while more bits were needed.
     */
    protected boolean markerPending = false;

    /**
     * Ctor.
     * @param source Encoder state to read from.
     */
    protected HuffmanDecoderBase(EncoderState source) {
        this.source = source;
        reader = source.getReader();
        predictions = new int[JpegConstants.MAX_COMPONENTS];
    }

    public EncoderState getSource() {
        return source;
    }

    /**
     * Decodes block.
     * @return true if the block was decoded.
     */
    public abstract boolean decodeBlock(BlockData blockData);

    /**
     * Takes the tables of the scan to decode and starts its entropy-coded data afresh.
     */
    public abstract void resetTables();

    /**
     * Tries to decode huffman symbol. (T.81 F.16)
     * @param table Huffman table.
     * @param s Decoded symbol
     * @param bitBuffer Bit buffer.
     * @return Returns true if decoded successfully, false otherwise.
     */
    public boolean decodeSymbol(HuffmanTable table, int[] s, BitBuffer[] bitBuffer) {
        boolean hardDecode = false;
        int decodeLevel = 0;
        if (bitBuffer[0].bitCount < JpegConstants.LOOKAHEAD_BITS) {
            if (!fillBits(bitBuffer, 0)) {
                s[0] = -1;
                return false;
            }

            // Are we out of the stream with remaining bits available?
            if (bitBuffer[0].bitCount < JpegConstants.LOOKAHEAD_BITS) {
                decodeLevel = 1;
                hardDecode = true;
            }
        }

        if (!hardDecode) {
            int peek = peekBits(JpegConstants.LOOKAHEAD_BITS, bitBuffer[0].getBuffer());
            int len;
            if ((len = table.getLookupLength()[peek]) != 0) {
                int[] ignoredInt = { bitBuffer[0].bitCount };
                consumeCode(len, ignoredInt);
                bitBuffer[0].bitCount = ignoredInt[0];
                s[0] = table.getLookupValue()[peek];
                return true;
            }

            decodeLevel = JpegConstants.LOOKAHEAD_BITS + 1;
            hardDecode = true;
        }

        // No hit in the lookahead table, decode the rest slower
        if (hardDecode) {
            s[0] = decodeValue(bitBuffer, table, decodeLevel);
            if (s[0] < 0) {
                return false;
            }
        }

        return true;
    }

    /**
     * Gets decoded value (F.16)
     * @param bits Bit buffer.
     * @param table Huffman table to use
     * @param length Code length to start from
     * @return Decoded value
     */
    protected int decodeValue(BitBuffer[] bits, HuffmanTable table, int length) {
        int l = length;
        if (!ensureBits(l, bits)) {
            return -1;
        }

        // Extend the code one bit at a time until it fits the table
        int code = readBits(l, bits);
        while (code > table.getMaxCode()[l]) {
            int shifted = code << 1;
            if (!ensureBits(1, bits)) {
                return -1;
            }

            code = shifted | readBits(1, bits);
            l++;
            if (l > 16) {
                return 0;
            }
        }

        if (l > 16) {
            return 0;
        }

        return table.getValues()[code + table.getValOffsets()[l]] & 0xff;
    }

    /**
     * Fills bit buffer.
     * @param bitBuffer Bit buffer.
     * @param count Number of bits needed.
     * @return Always true.
     */
    protected boolean fillBits(BitBuffer[] bitBuffer, int count) {
        boolean markerReached = false;
        if (reader.getMarker() == 0) {
            while (bitBuffer[0].bitCount < 25) {
                int[] s = { 0 };
                reader.readUInt8(s);
                int c = s[0];

                // 0xFF followed by 0 is a stuffed byte, anything else is a marker
                if (c == 0xff) {
                    while (c == 0xff) {
                        s[0] = c;
                        reader.readUInt8(s);
                        c = s[0];
                    }

                    if (c != 0) {
                        reader.setMarker(c);
                        markerReached = true;
                        break;
                    }

                    c = 0xff;
                }

                bitBuffer[0].bitValue = bitBuffer[0].bitValue << 8 | c;
                bitBuffer[0].bitCount += 8;
            }
        } else {
            markerReached = true;
        }

        // Past a marker, pad with zero bits when not enough bits are left
        if (markerReached && count > bitBuffer[0].bitCount) {
            if (!markerPending) {
                markerPending = true;
            }

            bitBuffer[0].bitValue <<= 25 - bitBuffer[0].bitCount;
            bitBuffer[0].bitCount = 25;
        }

        return true;
    }

    /**
     * Extends sign of value. (T.81 F.12)
     * @param v Value to process.
     * @param t Extra bit count (size of category)
     * @return Signed value.
     */
    protected static int extendSign(int v, int t) {
        return (v < powerTable[t]) ? (int)(v + extendNegative[t]) : v;
    }

    /**
     * Ensures that there is number of bits in bitBuffer.
     * @param count Number of bits to ensure.
     * @param bitBuffer Current bit buffer
     * @return Result of filling the buffer when too few bits are present.
     */
    protected boolean ensureBits(int count, BitBuffer[] bitBuffer) {
        return bitBuffer[0].bitCount >= count || fillBits(bitBuffer, count);
    }

    /**
     * Reads specified number of bits
     * @param count Number of bits to read.
     * @param bitBuffer Bit buffer.
     * @return Read value.
     */
    protected static int readBits(int count, BitBuffer[] bitBuffer) {
        bitBuffer[0].bitCount -= count;
        int take = bitBuffer[0].bitValue >> bitBuffer[0].bitCount;
        int mask = (1 << count) - 1;
        take &= mask;
        return take;
    }

    /**
     * Gets specified number of bits without consuming them.
     * @param count Number of bits to get.
     * @param bitBuffer Bit buffer.
     * @return Peeked value.
     */
    protected static int peekBits(int count, BitBuffer bitBuffer) {
        int take = bitBuffer.bitValue >> (bitBuffer.bitCount - count);
        return take &= (1 << count) - 1;
    }

    /**
     * Drops the given number of bits from a bit count.
     * @param count Number to skip.
     * @param bitBuffer Bit count holder.
     */
    protected static void consumeCode(int count, int[] bitBuffer) {
        bitBuffer[0] -= count;
    }

    /**
     * Hands whole buffered bytes back to the reader and empties the buffer.
     */
    protected void returnUnusedBytes() {
        reader.addSkipCount(bitBuffer.bitCount / 8);
        bitBuffer.bitCount = 0;
    }

    /**
     * Resets decoder state after reading the next marker.
     */
    protected void resetDecoder() {
        returnUnusedBytes();

        if (!reader.nextMarker()) {
            throw new BaseException("Invalid jpeg marker");
        }

        for (int i = 0; i < predictions.length; i++) {
            predictions[i] = 0;
        }

        restartCount = source.getHeight();
        if (reader.getMarker() == 0) {
            markerPending = false;
        }
    }
}
