/*
 * Decodes the Huffman-coded data of a scan into quantized coefficient blocks, one block per scan
 * entry on each decodeBlock call. resetTables must run first for a scan: it picks the DC and AC
 * table for each scan position and restarts the bit buffer and countdown. decodeBlock then reads
 * symbols through the bit helpers of HuffmanDecoderBase, rebuilding DC values from per-slot
 * predictions that resetDecoder zeroes whenever the countdown taken from getHeight() runs out.
 */
package com.belvovio.watermark.internal.c.a.s.internal.huffman;

import com.belvovio.watermark.internal.c.a.s.internal.jpegcommon.JpegConstants;
import com.belvovio.watermark.internal.c.a.s.internal.jpegcommon.ZigZagTables;
import com.belvovio.watermark.internal.c.a.s.internal.jpeg.BlockData;
import com.belvovio.watermark.internal.c.a.s.internal.jpeg.EncoderState;
import com.belvovio.watermark.internal.c.a.s.internal.jpeg.HuffmanTable;
import com.belvovio.watermark.internal.c.a.s.internal.jpeg.PixelInfo;
import com.belvovio.watermark.internal.c.a.s.internal.jpeg.QuantValues;

/**
 * Huffman decoder algorithm implementation.
 */
public class HuffmanDecoder extends HuffmanDecoderBase {
    /**
     * Indexed by position within the scan, not by table id; both stay null until resetTables fills
     * them.
     */
    private final HuffmanTable[] acTables;
    private final HuffmanTable[] dcTables;

    /**
     * Ctor.
     * @param encoderState Encoder state.
     */
    public HuffmanDecoder(EncoderState encoderState) {
        super(encoderState);
        source = encoderState;
        dcTables = new HuffmanTable[10];
        acTables = new HuffmanTable[10];
        restartCount = source.getHeight();
        bitBuffer = new BitBuffer();
    }

    /**
     * Decodes one MCU into the block data.
     * @param blockData Block data to fill.
     * @return false if the stream ended before a symbol could be decoded, true otherwise.
     */
    @Override
    public boolean decodeBlock(BlockData blockData) {
        QuantValues[] coef = blockData.getBlocks();

        // A zero getHeight() turns this off; otherwise, once the countdown is spent, leftover
        // buffered bytes go back to the reader, the next marker is read and all predictions are
        // zeroed.
        if (source.getHeight() != 0 && restartCount == 0) {
            resetDecoder();
        }

        // Once a marker is pending no further data is decoded for this block
        if (!markerPending) {
            for (int componentNumber = 0; componentNumber < source.getScan().getMcuCount(); ++componentNumber) {
                coef[componentNumber] = new QuantValues();

                int[] s = new int[] {0};
                // The one-element array lets the base-class helpers update the shared buffer in
                // place.
                BitBuffer[] bitBuffer = new BitBuffer[] {this.bitBuffer};
                boolean result = decodeSymbol(dcTables[componentNumber], s, bitBuffer);
                int t = s[0];
                bitBuffer[0].copyFrom(this.bitBuffer);
                if (!result) {
                    return false;
                }

                // t is the DC category, the count of extra bits that follow; for t = 3 and bits
                // 010, extendSign(2, 3) gives 2 - 7 = -5, and t = 0 means a zero difference.
                if (t != 0) {
                    bitBuffer[0] = this.bitBuffer;
                    result = ensureBits(t, bitBuffer);
                    bitBuffer[0].copyFrom(this.bitBuffer);
                    if (!result) {
                        return false;
                    }

                    bitBuffer[0] = this.bitBuffer;
                    int diff = readBits(t, bitBuffer);
                    bitBuffer[0].copyFrom(this.bitBuffer);
                    t = extendSign(diff, t);
                }

                // The decoded value is a difference from the previous DC of the same component
                // slot, and the sum becomes the next prediction.
                int value = t + predictions[source.getScan().getSlots()[componentNumber]];
                predictions[source.getScan().getSlots()[componentNumber]] = value;
                coef[componentNumber].getValues()[0] = (short)value;

                for (int k = 1; k < JpegConstants.BLOCK_SIZE; ++k) {
                    s[0] = value;
                    bitBuffer[0] = this.bitBuffer;
                    result = decodeSymbol(acTables[componentNumber], s, bitBuffer);
                    int rs = s[0];
                    bitBuffer[0].copyFrom(this.bitBuffer);
                    if (!result) {
                        return false;
                    }

                    // The AC symbol packs a zero run in its high nibble and a bit count in its low
                    // nibble; 0x23 skips two zeros and then reads a 3-bit value.
                    int run = rs >> 4;
                    value = rs & 0xf;
                    if (value != 0) {
                        k += run;
                        bitBuffer[0] = this.bitBuffer;
                        result = ensureBits(value, bitBuffer);
                        bitBuffer[0].copyFrom(this.bitBuffer);
                        if (!result) {
                            return false;
                        }

                        bitBuffer[0] = this.bitBuffer;
                        int bitsRead = readBits(value, bitBuffer);
                        bitBuffer[0].copyFrom(this.bitBuffer);
                        value = extendSign(bitsRead, value);
                        // A run that overshoots the block still consumes its bits but stores
                        // nothing, keeping the array index in range.
                        if (k < JpegConstants.BLOCK_SIZE) {
                            coef[componentNumber].getValues()[ZigZagTables.ZIGZAG_TO_NATURAL[k]] = (short)value;
                        }
                    } else {
                        // Symbol 0x00 ends the block and leaves the rest zero; 0xF0 skips 16
                        // zeros, 15 here plus the loop's own step.
                        if (run != 15) {
                            break;
                        }

                        k += 15;
                    }
                }
            }
        }

        // With a marker pending, the array comes back without freshly decoded blocks yet still
        // counts toward the countdown.
        blockData.setBlocks(coef);
        restartCount--;
        return true;
    }

    public void resetTables() {
        for (int i = 0; i < source.getScan().getMcuCount(); ++i) {
            int componentSlot = getSource().getScan().getSlots()[i];
            PixelInfo component = source.getFrame().getComponents()[componentSlot];

            // Class 1 tables matching the component's first nibble become AC tables, the others
            // matching the second nibble become DC tables; when two share an id, the last one
            // iterated wins.
            for (HuffmanTable ht : source.getBlockMap().getValues()) {
                if ((ht.getTableClass() & 0xff) == 1) {
                    if ((ht.getTableId() & 0xff) == (component.getFirstNibble() & 0xff)) {
                        acTables[i] = ht;
                    }
                } else {
                    if ((ht.getTableId() & 0xff) == (component.getSecondNibble() & 0xff)) {
                        dcTables[i] = ht;
                    }
                }
            }
        }

        bitBuffer = new BitBuffer();

        restartCount = source.getHeight();
        reader.resetRestartCount();
    }
}
