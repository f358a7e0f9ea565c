package com.belvovio.watermark.internal.jpeg.huffman;

import com.belvovio.watermark.internal.c.a.i.t.bitio.BlockGroup;
import com.belvovio.watermark.internal.c.a.i.t.bitio.FrameHeader;
import com.belvovio.watermark.internal.c.a.i.t.bitio.HuffmanTable;
import com.belvovio.watermark.internal.c.a.i.t.bitio.JpegBitReader;

/**
 * The base of the scan decoders: decodes the Huffman-coded data units of one scan into the
 * coefficient blocks of an MCU, reading the entropy-coded segment (ITU T.81, F.2.2 and G.2) from
 * the decoder's reader.
 */
public abstract class BlockSink {
    /**
     * The decoder's headers, tables and reader.
     */
    protected final FrameHeader frame;
    /**
     * The reader of the entropy-coded data, the one the decoder held when this sink was made.
     */
    protected final JpegBitReader reader;
    /**
     * The DC prediction of each frame component (F.2.1.3.1), cleared at each scan and restart.
     */
    protected final int[] dcPredictors = new int[10];

    protected BlockSink(FrameHeader frame) {
        this.frame = frame;
        this.reader = frame.getReader();
    }

    public FrameHeader getFrame() {
        return this.frame;
    }

    /**
     * Decodes the data units of one MCU into the blocks; false where the data ends first.
     */
    public abstract boolean decodeBlock(BlockGroup blocks);

    /**
     * Sets up for the scan whose header the frame holds now.
     */
    public abstract void initScan();

    /**
     * Sets up for the frame's current scan (the decoder calls it before the first MCU).
     */
    public void prepare() {
        initScan();
    }

    /**
     * Decodes one MCU; the decoder's name for {@link #decodeBlock}.
     */
    public boolean decode(BlockGroup blocks) {
        return decodeBlock(blocks);
    }

    /**
     * Decodes one Huffman code (F.2.2.3, DECODE) into symbol[0]; false where the data ends or no
     * code of 16 bits or fewer matches.
     */
    protected boolean readHuffman(HuffmanTable table, int[] symbol, BitState[] states) {
        if (table == null) {
            return false;
        }

        int code = 0;
        for (int length = 1; length <= 16; length++) {
            if (!fillBits(1, states)) {
                return false;
            }

            code = (code << 1) | receiveBits(1, states);
            if (code <= table.getMaxCode(length)) {
                symbol[0] = table.getSymbol(length, code);
                return true;
            }
        }

        return false;
    }

    /**
     * Makes sure the state holds at least count bits (count at most 16), reading bytes of the
     * segment: a 0xFF byte is followed by a stuffed 0x00 (F.1.2.3); at a marker the reader keeps
     * the marker for the decoder and zero bits fill the rest (the segment is over). False where the
     * data ends.
     */
    protected boolean fillBits(int count, BitState[] states) {
        BitState state = states[0];
        while (state.count < count) {
            int next = 0;
            if (this.reader.getPushback() == 0) {
                int[] value = { 0 };
                if (!this.reader.readByte(value)) {
                    return false;
                }

                next = value[0];
                if (next == 0xFF) {
                    int[] following = { 0 };
                    if (!this.reader.readByte(following)) {
                        return false;
                    }

                    while (following[0] == 0xFF) {
                        if (!this.reader.readByte(following)) {
                            return false;
                        }
                    }

                    if (following[0] != 0) {
                        this.reader.setPushback(following[0]);
                        next = 0;
                    }
                }
            }

            state.buffer = ((state.buffer << 8) | next) & 0xFFFFFF;
            state.count += 8;
        }

        return true;
    }

    /**
     * Takes the next count bits (RECEIVE, F.2.2.4), which {@link #fillBits} has made sure of.
     */
    protected int receiveBits(int count, BitState[] states) {
        if (count == 0) {
            return 0;
        }

        BitState state = states[0];
        state.count -= count;
        return (state.buffer >> state.count) & ((1 << count) - 1);
    }

    /**
     * Gives the signed value of the bits of a magnitude category (EXTEND, F.2.2.1).
     */
    protected static int extend(int bits, int category) {
        if (category == 0) {
            return 0;
        }

        return bits < (1 << (category - 1)) ? bits + (-1 << category) + 1 : bits;
    }
}
