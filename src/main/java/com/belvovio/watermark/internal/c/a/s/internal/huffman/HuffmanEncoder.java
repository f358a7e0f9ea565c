/*
 * Huffman-codes quantized coefficient blocks in two passes. A statistics pass, resetStatistics to
 * create the count arrays and then gatherStatistics per MCU, counts how often each DC category and
 * AC run/size symbol occurs per table slot. buildHuffmanTables turns those counts into one DC and
 * one AC table per distinct slot of the current scan. prepareTables then picks up the owner's
 * tables and zeroes predictions, and encodeBlocks writes each MCU through the owner's entropy
 * coder, inserting restart markers when the restart counter calls for one.
 */
package com.belvovio.watermark.internal.c.a.s.internal.huffman;

import com.belvovio.watermark.internal.c.a.s.internal.jpegcommon.JpegConstants;
import com.belvovio.watermark.internal.c.a.s.internal.jpegcommon.ZigZagTables;
import com.belvovio.watermark.internal.chart.layout.internal.util.ArrayOps;
import com.belvovio.watermark.internal.c.a.s.internal.jpeg.HuffmanTable;
import com.belvovio.watermark.internal.c.a.s.internal.jpeg.ImageFrame;
import com.belvovio.watermark.internal.c.a.s.internal.jpeg.PixelInfo;
import com.belvovio.watermark.internal.c.a.s.internal.jpeg.QuantValues;
import com.belvovio.watermark.internal.c.a.s.internal.jpeg.ScanHeader;
import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

/**
 * Encoder implementation with Huffman encoding.
 */
public class HuffmanEncoder extends EncoderBase {
    /**
     * Last DC value per component; each block's DC is coded as the difference from it, and
     * restarts zero it, as the decoder also does after a marker.
     */
    private final int[] dcPredictions;

    // Huffman tables
    private final long[][] acFreqs;
    private final HuffmanTable[] acTables;
    /**
     * Symbol counts per table slot, 257 entries each: 256 symbols plus the pad symbol that
     * buildTable sets to one; created by resetStatistics.
     */
    private final long[][] dcFreqs;
    private final HuffmanTable[] dcTables;
    
    /**
     * Cycles 0 to 7 and is added to 0xD0 to form the restart marker.
     */
    private int restartMarkerIndex;
    /**
     * A restart marker is written before an MCU when this is zero and getMcuCount() is nonzero; it
     * is reloaded from getMcuCount().
     */
    private int restartCounter;

    /**
     * Ctor.
     * @param owner owner instance.
     */
    public HuffmanEncoder(ImageFrame owner) {
        super(owner);
        dcPredictions = new int[JpegConstants.MAX_COMPONENTS];
        acFreqs = new long[JpegConstants.MAX_TABLE_SLOTS][];
        acTables = new HuffmanTable[JpegConstants.MAX_TABLE_SLOTS];
        dcFreqs = new long[JpegConstants.MAX_TABLE_SLOTS][];
        dcTables = new HuffmanTable[JpegConstants.MAX_TABLE_SLOTS];
    }

    /**
     * Builds huffman tables for current scan
     * @return Huffman tables.
     */
    @Override
    public HuffmanTable[] buildHuffmanTables() {
        ResizableList tables = new ResizableList<>();
        boolean[] dcWrote = new boolean[JpegConstants.MAX_TABLE_SLOTS];
        boolean[] acWrote = new boolean[JpegConstants.MAX_TABLE_SLOTS];

        ScanHeader scan = getOwner().getCurrentScan();
        for (int i = 0; i < scan.componentIds.length; ++i) {
            byte dcSlot = getOwner().getFrameHeader().getComponents()[scan.componentIds[i]].getSecondNibble();
            byte acSlot = getOwner().getFrameHeader().getComponents()[scan.componentIds[i]].getFirstNibble();
            HuffmanTable table;

            // Each slot is built once even when several components share it; buildTable zeroes
            // merged entries of the count array it gets, so these counts are spent by this call.
            if (!dcWrote[dcSlot & 0xff]) {
                table = buildTable(dcFreqs[dcSlot & 0xff]);
                // Class 0 marks DC and class 1 AC, the same split prepareTables and the decoder's
                // resetTables use when matching tables.
                table.setTableClass((byte)0);
                table.setTableId(dcSlot);
                tables.addItem(table);
                dcWrote[dcSlot & 0xff] = true;
            }

            if (!acWrote[acSlot & 0xff]) {
                table = buildTable(acFreqs[acSlot & 0xff]);
                table.setTableId(acSlot);
                table.setTableClass((byte)1);
                tables.addItem(table);
                acWrote[acSlot & 0xff] = true;
            }
        }

        return (HuffmanTable[]) tables.toArray(new HuffmanTable[0]);
    }

    /**
     * Encodes blocks.
     * @param mcu macroblocks to encode.
     */
    @Override
    public void encodeBlocks(QuantValues[] mcu) {
        // The marker comes before this MCU's data and emitRestart zeroes the predictions, so the
        // first block after it codes its full DC value.
        if (getOwner().getMcuCount() != 0 && restartCounter == 0) {
            emitRestart(restartMarkerIndex);
        }

        for (int i = 0; i < getOwner().getFrameIndex(); ++i) {
            int componentSlot = getOwner().getCurrentScan().getSlots()[i];
            PixelInfo component = getOwner().getFrameHeader().getComponents()[componentSlot];
            // DC and AC tables are looked up by the component's second and first nibble, the same
            // slots the statistics were counted under.
            encodeBlock(mcu[i].getValues(), dcPredictions[component.getMode() & 0xff],
                dcTables[component.getSecondNibble() & 0xff], acTables[component.getFirstNibble() & 0xff]);
            // The block's own DC, not the difference, becomes the next prediction.
            dcPredictions[component.getMode() & 0xff] = mcu[i].getValues()[0];
        }

        // After a restart the counter is reloaded and the index steps modulo 8, so 7 wraps to 0.
        if (getOwner().getMcuCount() != 0 && restartCounter == 0) {
            restartCounter = getOwner().getMcuCount();
            restartMarkerIndex++;
            restartMarkerIndex &= 7;
            return;
        }
    }

    /**
     * Flushes written bits to output.
     */
    @Override
    public void flush() {
        getOwner().getEntropyCoder().flush();
    }

    /**
     * Gathers statistics for specified block.
     * @param coef DCT coefficients of pixels.
     */
    @Override
    public void gatherStatistics(QuantValues[] coef) {
        for (int i = 0; i < coef.length; ++i) {
            int componentSlot = getOwner().getCurrentScan().getSlots()[i];

            // Uses the same DC differencing as encoding so the counts match the symbols later
            // written; the frequency arrays must already exist, so resetStatistics runs first.
            countCoefficients(coef[i].getValues(), dcPredictions[componentSlot],
                dcFreqs[getOwner().getFrameHeader().getComponents()[componentSlot].getSecondNibble() & 0xff],
                acFreqs[getOwner().getFrameHeader().getComponents()[componentSlot].getFirstNibble() & 0xff]);
            dcPredictions[componentSlot] = coef[i].getValues()[0];
        }
    }

    /**
     * Prepares huffman tables for encoding.
     */
    @Override
    public void prepareTables() {
        for (int i = 0; i < getOwner().getFrameIndex(); ++i) {
            int componentSlot = getOwner().getCurrentScan().getSlots()[i];
            PixelInfo component = getOwner().getFrameHeader().getComponents()[componentSlot];

            // The collection from getDcTables() holds both classes; class 1 goes to acTables under
            // the first nibble, the others to dcTables under the second.
            for (HuffmanTable ht : getOwner().getDcTables().values()) {
                if ((ht.getTableClass() & 0xff) == 1) {
                    if ((ht.getTableId() & 0xff) == (component.getFirstNibble() & 0xff)) {
                        acTables[component.getFirstNibble() & 0xff] = ht;
                    }
                } else {
                    if ((ht.getTableId() & 0xff) == (component.getSecondNibble() & 0xff)) {
                        dcTables[component.getSecondNibble() & 0xff] = ht;
                    }
                }
            }
        }

        // Predictions start at zero for the scan about to be encoded.
        ArrayOps.clearInts(dcPredictions, 0, dcPredictions.length);
        if (getOwner().getMcuCount() > 0) {
            restartCounter = getOwner().getMcuCount();
        }
    }

    /**
     * Resets statistics.
     */
    @Override
    public void resetStatistics() {
        ScanHeader scan = getOwner().getCurrentScan();
        for (int i = 0; i < scan.componentIds.length; ++i) {
            // Only missing arrays are created; existing ones keep their counts.
            if (dcFreqs[getOwner().getFrameHeader().getComponents()[scan.componentIds[i]].getSecondNibble() & 0xff] == null) {
                dcFreqs[getOwner().getFrameHeader().getComponents()[scan.componentIds[i]].getSecondNibble() & 0xff] = new long[257];
            }

            if (acFreqs[getOwner().getFrameHeader().getComponents()[scan.componentIds[i]].getFirstNibble() & 0xff] == null) {
                acFreqs[getOwner().getFrameHeader().getComponents()[scan.componentIds[i]].getFirstNibble() & 0xff] = new long[257];
            }

            dcPredictions[scan.componentIds[i]] = 0;
        }
    }

    /**
     * Counts coefficients.
     * @param coefs DCT coefficients.
     * @param dcPrediction DC prediction.
     * @param dcFreq Array of huffman DC frequencies.
     * @param acFreq Array of huffman AC frequencies.
     */
    public void countCoefficients(short[] coefs, int dcPrediction, long[] dcFreq, long[] acFreq) {
        // DC
        int s = coefs[0] - dcPrediction;
        // The category is the bit length of the absolute difference: -5 gives 101, counted in
        // dcFreq[3]; a zero difference counts under category 0.
        if (s < 0) {
            s = -s;
        }

        int nbits = 0;
        while (s != 0) {
            ++nbits;
            s >>= 1;
        }

        dcFreq[nbits]++;

        // AC
        int r = 0;
        for (int k = 1; k < JpegConstants.BLOCK_SIZE; k++) {
            int v = coefs[ZigZagTables.ZIGZAG_TO_NATURAL[k]];
            if (v == 0) {
                r++;
            } else {
                // Runs longer than 15 are split into 0xF0 symbols of 16 zeros each: a run of 18
                // before a 3 counts one 0xF0 and then symbol 0x22 (run 2, 2 bits).
                while (r > 15) {
                    acFreq[(15 << 4) + 0]++;
                    r -= 16;
                }

                if (v < 0) {
                    v = -v;
                }

                nbits = 1;
                while ((v >>= 1) != 0) {
                    nbits++;
                }

                acFreq[(r << 4) + nbits]++;
                r = 0;
            }
        }

        // Trailing zeros count as the end-of-block symbol 0x00.
        if (r > 0) {
            acFreq[0]++;
        }
    }
    
    /**
     * Emits restart marker(0xFFD0-0xFFD7)
     * @param restartIndex Restart index(0-7)
     */
    private void emitRestart(int restartIndex) {
        // Pending bits are flushed before the marker byte is written.
        getOwner().getEntropyCoder().flush();
        // 208 is 0xD0, the first restart marker
        getOwner().getEntropyCoder().writeMarker((byte)(208 + restartIndex));

        // Zeroing here mirrors resetDecoder, which zeroes its predictions after reading the
        // marker.
        ArrayOps.clearInts(dcPredictions, 0, dcPredictions.length);
    }    
    /**
     * Encodes block and writes data to output stream.
     * @param coefs Block of DCT coefficients.
     * @param dcPrediction DC prediction to use.
     * @param dcTable DC huffman table.
     * @param acTable AC huffman table.
     */
    private void encodeBlock(short[] coefs, int dcPrediction, HuffmanTable dcTable, HuffmanTable acTable) {
        // DC
        int s = coefs[0] - dcPrediction;
        int v = s;
        // For a negative difference v becomes the difference minus one: -5 gives -6, whose low
        // three bits 010 (2) the decoder's extendSign(2, 3) turns back into 2 - 7 = -5.
        if (s < 0) {
            --v;
            s = -s;
        }

        int nbits = 0;
        while (s != 0) {
            ++nbits;
            s >>= 1;
        }

        // DC categories above maxCategory + 1, which is 11 with the declared 10, throw.
        if (nbits > maxCategory + 1) {
            throw new BaseException("Bad DCT coef");
        }

        getOwner().getEntropyCoder().writeBits(dcTable.getCodes()[nbits], dcTable.getCodeLengths()[nbits]);

        if (nbits != 0) {
            getOwner().getEntropyCoder().writeBits(v, nbits);
        }

        // AC
        int r = 0;
        for (int k = 1; k < JpegConstants.BLOCK_SIZE; k++) {
            v = coefs[ZigZagTables.ZIGZAG_TO_NATURAL[k]];
            if (v == 0) {
                r++;
            } else {
                // Splits long zero runs the same way countCoefficients counts them.
                while (r > 15) {
                    getOwner().getEntropyCoder().writeBits(acTable.getCodes()[(15 << 4) + 0],
                        acTable.getCodeLengths()[(15 << 4) + 0]);
                    r -= 16;
                }

                s = v;
                if (s < 0) {
                    --v;
                    s = -s;
                }

                nbits = 1;
                while ((s >>= 1) != 0) {
                    nbits++;
                }

                // AC categories above maxCategory throw.
                if (nbits > maxCategory) {
                    throw new BaseException("Bad dct coef");
                }

                // The symbol holds the run in the high nibble and the size in the low one; run 2
                // with size 3 gives 0x23.
                int i = (r << 4) + nbits;
                getOwner().getEntropyCoder().writeBits(acTable.getCodes()[i], acTable.getCodeLengths()[i]);
                getOwner().getEntropyCoder().writeBits(v, nbits);
                r = 0;
            }
        }

        // Trailing zeros are replaced by the end-of-block code at index 0.
        if (r > 0) {
            getOwner().getEntropyCoder().writeBits(acTable.getCodes()[0], acTable.getCodeLengths()[0]);
        }
    }

}
