/*
 * Encodes the scans of a progressive JPEG frame with Huffman codes, walking each block the same
 * way in two modes chosen by the counting flag: counting tallies every symbol in per-slot
 * frequency arrays, and writing sends codes and raw bits to the owner's entropy coder. Counting
 * needs resetStatistics first, since it allocates those arrays, and buildHuffmanTables then turns
 * the tallies into tables. Writing needs prepareTables first, since it loads the tables and resets
 * predictions and restart state, and flush after the last block. Runs of end-of-band blocks and
 * their correction bits are held across blocks until a coded coefficient, a restart, a size limit
 * or flush emits them.
 */
package com.belvovio.watermark.internal.common.api.system.internal.huffman;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.c.a.s.internal.huffman.EncoderBase;
import com.belvovio.watermark.internal.c.a.s.internal.jpeg.HuffmanTable;
import com.belvovio.watermark.internal.c.a.s.internal.jpeg.ImageFrame;
import com.belvovio.watermark.internal.c.a.s.internal.jpeg.PixelInfo;
import com.belvovio.watermark.internal.c.a.s.internal.jpeg.QuantValues;
import com.belvovio.watermark.internal.c.a.s.internal.jpeg.ScanHeader;
import com.belvovio.watermark.internal.c.a.s.internal.jpegcommon.ZigZagTables;
import com.belvovio.watermark.internal.c.a.s.internal.jpegcommon.JpegConstants;

/**
 * The scan encoder of a progressive frame (SOF2): progressive DCT with Huffman coding, ITU T.81
 * G.1.2. A scan codes the DC coefficients (Ss = 0) or one band of AC coefficients (Ss..Se) of
 * one component, either for the first time (Ah = 0: the values shifted right by Al; for AC bands
 * runs of end-of-band blocks as EOBRUN) or as a refinement (Ah != 0: bit Al of each value, with
 * the correction bits of AC coefficients already non-zero). The same walk counts the symbols when
 * gathering statistics and writes them when encoding.
 */
public class ArithmeticEncoder extends EncoderBase {
    /**
     * Indexed by the component's getMode value, not by scan position. Cleared at each restart so
     * the first DC difference after it is taken against zero.
     */
    private final int[] dcPredictions = new int[JpegConstants.MAX_COMPONENTS];
    /**
     * 257 counts per slot, allocated in resetStatistics; a slot stays null until then, and
     * buildHuffmanTables skips it.
     */
    private final long[][] dcFreqs = new long[JpegConstants.MAX_TABLE_SLOTS][];
    private final long[][] acFreqs = new long[JpegConstants.MAX_TABLE_SLOTS][];
    private final HuffmanTable[] dcTables = new HuffmanTable[JpegConstants.MAX_TABLE_SLOTS];
    private final HuffmanTable[] acTables = new HuffmanTable[JpegConstants.MAX_TABLE_SLOTS];

    /**
     * Set by each public entry point before any emit, since emitSymbol and emitBits branch on it.
     */
    private boolean counting;
    /**
     * The number of finished blocks whose band ended in zeros and whose end-of-band symbol is not
     * yet written; eobTableSlot is the AC slot it will be coded with.
     */
    private int eobRun;
    private int eobTableSlot;
    /**
     * Refinement bits of blocks inside the held run, written right after that run's EOB symbol.
     */
    private final ResizableList<Integer> correctionBits = new ResizableList<Integer>();
    /**
     * The marker index cycles 0 to 7; restartCounter is how many MCUs are left before the next
     * restart marker.
     */
    private int restartMarkerIndex;
    private int restartCounter;

    public ArithmeticEncoder(ImageFrame owner) {
        super(owner);
    }

    @Override
    public HuffmanTable[] buildHuffmanTables() {
        // The end-of-band run still held at the end of the statistics pass is counted too.
        counting = true;
        // Counting the held run here adds its final EOB symbol to the frequencies and clears the
        // run.
        emitEobRun();
        ResizableList<HuffmanTable> tables = new ResizableList<HuffmanTable>();
        ScanHeader scan = getOwner().getCurrentScan();
        boolean[] wrote = new boolean[JpegConstants.MAX_TABLE_SLOTS];
        for (int i = 0; i < scan.componentIds.length; ++i) {
            PixelInfo component = getOwner().getFrameHeader().getComponents()[scan.componentIds[i]];
            int slot = isDcScan() ? component.getSecondNibble() & 0xff : component.getFirstNibble() & 0xff;
            long[] freqs = isDcScan() ? dcFreqs[slot] : acFreqs[slot];
            // A DC refinement scan codes no symbols, so it has no table.
            if (wrote[slot] || freqs == null || (isDcScan() && scan.getApproxHigh() != 0)) {
                continue;
            }
            HuffmanTable table = buildTable(freqs);
            table.setTableClass((byte) (isDcScan() ? 0 : 1));
            table.setTableId((byte) slot);
            tables.addItem(table);
            wrote[slot] = true;
        }
        return tables.toArray(new HuffmanTable[0]);
    }

    @Override
    public void gatherStatistics(QuantValues[] mcu) {
        counting = true;
        encodeMcu(mcu);
    }

    @Override
    public void encodeBlocks(QuantValues[] mcu) {
        counting = false;
        // Example with getMcuCount 2: prepareTables sets the counter to 2, so MCU 1 drops it to 1
        // and MCU 2 to 0. MCU 3 then writes marker 0xD0 first and resets the counter to 2, giving
        // a restart before every other MCU after the first two.
        if (getOwner().getMcuCount() != 0 && restartCounter == 0) {
            // The held run must be written before the flush and the marker, or it would be lost
            // across the restart.
            emitEobRun();
            getOwner().getEntropyCoder().flush();
            // 208 is 0xD0, the first restart marker
            getOwner().getEntropyCoder().writeMarker((byte) (208 + restartMarkerIndex));
            restartMarkerIndex = (restartMarkerIndex + 1) & 7;
            clearPredictions();
        }
        encodeMcu(mcu);
        if (getOwner().getMcuCount() != 0) {
            if (restartCounter == 0) {
                restartCounter = getOwner().getMcuCount();
            }
            restartCounter--;
        }
    }

    @Override
    public void flush() {
        counting = false;
        emitEobRun();
        getOwner().getEntropyCoder().flush();
    }

    @Override
    public void prepareTables() {
        // Both table classes come from this one map; class 1 is AC, and anything else is treated
        // as DC.
        for (HuffmanTable ht : getOwner().getDcTables().values()) {
            if ((ht.getTableClass() & 0xff) == 1) {
                acTables[ht.getTableId() & 0xff] = ht;
            } else {
                dcTables[ht.getTableId() & 0xff] = ht;
            }
        }
        clearPredictions();
        eobRun = 0;
        correctionBits.clear();
        restartMarkerIndex = 0;
        restartCounter = getOwner().getMcuCount();
    }

    @Override
    public void resetStatistics() {
        for (int i = 0; i < JpegConstants.MAX_TABLE_SLOTS; i++) {
            dcFreqs[i] = new long[257];
            acFreqs[i] = new long[257];
        }
        clearPredictions();
        eobRun = 0;
        correctionBits.clear();
    }

    private void clearPredictions() {
        for (int i = 0; i < dcPredictions.length; i++) {
            dcPredictions[i] = 0;
        }
    }

    private boolean isDcScan() {
        return getOwner().getCurrentScan().spectralStart == 0;
    }

    private void encodeMcu(QuantValues[] mcu) {
        ScanHeader scan = getOwner().getCurrentScan();
        for (int i = 0; i < getOwner().getFrameIndex(); ++i) {
            PixelInfo component = getOwner().getFrameHeader().getComponents()[scan.getSlots()[i]];
            short[] coefs = mcu[i].getValues();
            if (isDcScan()) {
                if (scan.getApproxHigh() == 0) {
                    dcFirst(coefs, component);
                } else if (!counting) {
                    // A DC refinement writes only bit Al of the DC value as a raw bit, with no
                    // symbol, so counting skips it.
                    getOwner().getEntropyCoder().writeBits((coefs[0] >> scan.getApproxLow()) & 1, 1);
                }
            } else if (scan.getApproxHigh() == 0) {
                acFirst(coefs, component.getFirstNibble() & 0xff);
            } else {
                acRefine(coefs, component.getFirstNibble() & 0xff);
            }
        }
    }

    /**
     * Returns the position of the highest set bit, for example 5 gives 3 and 0 gives 0; callers
     * pass non-negative values.
     */
    private static int bitCount(int value) {
        int n = 0;
        while (value != 0) {
            n++;
            value >>= 1;
        }
        return n;
    }

    private void emitSymbol(boolean dc, int slot, int symbol) {
        if (counting) {
            (dc ? dcFreqs : acFreqs)[slot][symbol]++;
        } else {
            HuffmanTable table = dc ? dcTables[slot] : acTables[slot];
            getOwner().getEntropyCoder().writeBits(table.getCodes()[symbol], table.getCodeLengths()[symbol]);
        }
    }

    private void emitBits(int bits, int count) {
        if (!counting && count > 0) {
            getOwner().getEntropyCoder().writeBits(bits, count);
        }
    }

    /** G.1.2.1: the difference of the DC values shifted right by Al, coded as in sequential mode. */
    private void dcFirst(short[] coefs, PixelInfo component) {
        int al = getOwner().getCurrentScan().getApproxLow();
        int id = component.getMode() & 0xff;
        int value = coefs[0] >> al;
        int diff = value - dcPredictions[id];
        dcPredictions[id] = value;
        int magnitude = diff < 0 ? -diff : diff;
        int nbits = bitCount(magnitude);
        emitSymbol(true, component.getSecondNibble() & 0xff, nbits);
        // A negative difference is sent as diff - 1, whose low bits are the one's complement. For
        // example, diff 5 gives symbol 3 and bits 101, and diff -3 gives symbol 2 and bits 00.
        emitBits(diff < 0 ? diff - 1 : diff, nbits);
    }

    /** G.1.2.2: the first coding of an AC band, with runs of end-of-band blocks. */
    private void acFirst(short[] coefs, int slot) {
        ScanHeader scan = getOwner().getCurrentScan();
        int al = scan.getApproxLow();
        int run = 0;
        for (int k = scan.spectralStart; k <= scan.spectralEnd; k++) {
            int v = coefs[ZigZagTables.ZIGZAG_TO_NATURAL[k]];
            int magnitude = v < 0 ? -v : v;
            // Shifting the absolute value rounds toward zero for negative coefficients, as the
            // point transform requires.
            magnitude >>= al;
            if (magnitude == 0) {
                run++;
                continue;
            }
            // A coded coefficient ends any held EOB run, so the run must come out before this
            // block's symbols.
            emitEobRun();
            // Each 16 zeros past 15 become one ZRL symbol 0xF0; for example, a run of 20 gives one
            // ZRL and then a run of 4.
            while (run > 15) {
                emitSymbol(false, slot, 0xF0);
                run -= 16;
            }
            int nbits = bitCount(magnitude);
            emitSymbol(false, slot, (run << 4) + nbits);
            // For a negative value the complement's low bits are sent, for example magnitude 3
            // (11) becomes 00.
            emitBits(v < 0 ? ~magnitude : magnitude, nbits);
            run = 0;
        }
        // Trailing zeros are not coded in the block; it joins the EOB run, which is emitted early
        // when it reaches 0x7FFF.
        if (run > 0) {
            eobTableSlot = slot;
            eobRun++;
            if (eobRun == 0x7FFF) {
                emitEobRun();
            }
        }
    }

    /** G.1.2.3: bit Al of the AC band, new non-zero values with their sign, correction bits. */
    private void acRefine(short[] coefs, int slot) {
        ScanHeader scan = getOwner().getCurrentScan();
        int al = scan.getApproxLow();
        int start = scan.spectralStart;
        int end = scan.spectralEnd;
        // Indexed by zig-zag position; lastNew is the last position whose value becomes 1 in this
        // pass, meaning it turns non-zero here.
        int[] absolute = new int[64];
        int lastNew = 0;
        for (int k = start; k <= end; k++) {
            int v = coefs[ZigZagTables.ZIGZAG_TO_NATURAL[k]];
            absolute[k] = (v < 0 ? -v : v) >> al;
            if (absolute[k] == 1) {
                lastNew = k;
            }
        }
        int run = 0;
        ResizableList<Integer> pending = new ResizableList<Integer>();
        for (int k = start; k <= end; k++) {
            int a = absolute[k];
            if (a == 0) {
                run++;
                continue;
            }
            // A ZRL is written only while a newly non-zero coefficient still follows; zeros after
            // lastNew fold into the EOB run. Correction bits queued so far go out after each ZRL.
            while (run > 15 && k <= lastNew) {
                emitEobRun();
                emitSymbol(false, slot, 0xF0);
                run -= 16;
                emitPending(pending);
            }
            // Values above 1 were already non-zero in an earlier scan: only their bit Al is queued
            // as a correction bit, and they do not end the zero run.
            if (a > 1) {
                pending.addItem(a & 1);
                continue;
            }
            emitEobRun();
            // A newly non-zero coefficient always has size 1; it is followed by its sign bit (1
            // for positive) and then the queued correction bits.
            emitSymbol(false, slot, (run << 4) + 1);
            emitBits(coefs[ZigZagTables.ZIGZAG_TO_NATURAL[k]] < 0 ? 0 : 1, 1);
            emitPending(pending);
            run = 0;
        }
        // A block that ends in zeros, or still holds correction bits, joins the EOB run, and its
        // corrections wait with the run.
        if (run > 0 || pending.size() > 0) {
            eobTableSlot = slot;
            eobRun++;
            for (int i = 0; i < pending.size(); i++) {
                correctionBits.addItem(pending.get_Item(i));
            }
            // Besides the run limit, the held correction bits are capped so the buffer stays
            // bounded.
            if (eobRun == 0x7FFF || correctionBits.size() > 937) {
                emitEobRun();
            }
        }
    }

    private void emitPending(ResizableList<Integer> pending) {
        for (int i = 0; i < pending.size(); i++) {
            emitBits(pending.get_Item(i), 1);
        }
        pending.clear();
    }

    /** EOBn: the symbol of the run's bit count, the bits below the run's top bit, then the held correction bits. */
    private void emitEobRun() {
        if (eobRun > 0) {
            // Example: a run of 5 (101) gives symbol 0x20 and the bits 01; a run of 1 gives symbol
            // 0x00 and no bits.
            int nbits = bitCount(eobRun) - 1;
            emitSymbol(false, eobTableSlot, nbits << 4);
            emitBits(eobRun & ((1 << nbits) - 1), nbits);
            eobRun = 0;
            for (int i = 0; i < correctionBits.size(); i++) {
                emitBits(correctionBits.get_Item(i), 1);
            }
            correctionBits.clear();
        }
    }
}
