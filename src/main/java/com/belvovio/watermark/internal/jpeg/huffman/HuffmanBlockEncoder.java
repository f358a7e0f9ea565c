/*
 * Entropy-codes quantized DCT blocks for the four progressive JPEG scan kinds: DC first pass, AC
 * first pass, DC refinement and AC refinement. Each scan is meant to run twice. In the counting
 * pass, initCount and countBlocks only tally symbol frequencies per table id, and getHuffmanTables
 * turns those tallies into tables. In the writing pass, initScan and encode look up codes in the
 * scan's dictionary and send bits to the BitWriter. Blocks that end in zeros are not closed one at
 * a time; they are gathered into a shared end-of-band run, and AC refinement also holds correction
 * bits in bitBuffer until the next symbol or flushRun writes them. finish flushes the pending run
 * and then the writer.
 */
package com.belvovio.watermark.internal.jpeg.huffman;

import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.exceptions.SystemException;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray;
import com.belvovio.watermark.internal.c.a.i.t.bitio.BitWriter;
import com.belvovio.watermark.internal.c.a.i.t.bitio.CoefficientBlock;
import com.belvovio.watermark.internal.c.a.i.t.bitio.HuffmanTable;
import com.belvovio.watermark.internal.c.a.i.t.bitio.JpegScanHeader;
import com.belvovio.watermark.internal.c.a.i.t.bitio.ScanComponent;
import com.belvovio.watermark.internal.imaging.codec.shared.engine.bitio.EncoderState;
import com.belvovio.watermark.internal.c.a.s.internal.jpegcommon.ZigZagTables;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

public class HuffmanBlockEncoder extends HuffmanEncoder {
    /**
     * Holds one frequency array per table id, filled only while countOnly is set. The id is masked
     * to unsigned before use, and there are four slots, so ids must be 0 to 3.
     */
    private final long[][] symbolCounts = new long[4][];
    /**
     * Counts the refinement correction bits held at the front of bitBuffer for blocks folded into
     * the current end-of-band run; flushRun writes them and resets this count.
     */
    private int bufferedCount;
    /**
     * Counts consecutive blocks whose tail is all zero (or, in refinement, holds only correction
     * bits), so that one EOB-run symbol covers them all; it is flushed at 32767, the largest run a
     * 14-bit extra field can carry.
     */
    private int zeroRun;

    /**
     * Holds 1000 entries. encodeAcRefine flushes once bufferedCount passes 937, and a refinement
     * band holds at most 63 coefficients, so 937 + 63 = 1000 still fits.
     */
    private int[] bitBuffer;
    /**
     * Holds the table id used for every AC symbol. The init methods set it from the last component
     * they iterate.
     */
    private byte currentComponent;
    /**
     * Holds 0 for DC first, 1 for AC first, 2 for DC refinement and 3 for AC refinement. initScan
     * and initCount choose it from the spectral start and the high approximation bit.
     */
    private int scanMode;
    /**
     * While this is true, emitSymbol only counts and every bit write is dropped, so the counting
     * pass leaves the output stream untouched.
     */
    private boolean countOnly;
    /**
     * Holds the previous point-transformed DC value per component index for differential coding.
     * There are five slots, and initScan resets them to zero.
     */
    private int[] lastDc;

    public HuffmanBlockEncoder(EncoderState scanInfo, BitWriter bitWriter) {
        super(scanInfo, bitWriter);
        lastDc = new int[5];
    }

    /**
     * flushRun runs first so that a pending EOB run is counted before the tables are built. A DC
     * first scan yields class 0 tables, and an AC scan yields class 1 tables. A DC refinement scan
     * yields none, because it emits no symbols. visited stops a table id shared by several
     * components from being built twice. Clearing countOnly at the end makes the next encode write
     * real bits, so this call must sit between the counting pass and the writing pass.
     */
    @Override
    public HuffmanTable[] getHuffmanTables() {
        GenericList<HuffmanTable> capturedTables = new GenericList<HuffmanTable>();
        flushRun();

        boolean[] visited = new boolean[4];
        JpegScanHeader scanHeader = getScanInfo().getScanHeader();
        // A spectral start of 0 marks a DC scan; any other start marks an AC band.
        boolean isFirstScan = TypeHelper.toIndex(scanHeader.spectralStart, 6) == 0;
        for (int i = 0; i < scanHeader.componentIndices.length; i++) {
            int ci = scanHeader.componentIndices[i];
            ScanComponent scanComponent = getScanInfo().getComponentSet().getComponents()[ci];
            HuffmanTable huffmanTable = null;
            byte dctTableId = scanComponent.getAcTableId();
            // do not save same tables twice
            if (visited[TypeHelper.toIndex(dctTableId, 6)]) {
                continue;
            }

            if (isFirstScan) {
                // A zero high approximation bit marks the first DC pass. DC refinement writes raw
                // bits only, so it leaves huffmanTable null.
                if ((scanHeader.getApproxHigh() == 0)) {
                    dctTableId = scanComponent.getDcTableId();
                    // do not save same tables twice
                    if (visited[TypeHelper.toIndex(dctTableId, 6)]) {
                        continue;
                    }
                    huffmanTable = HuffmanEncoder.createTable(symbolCounts[dctTableId & 0xFF]);
                    huffmanTable.setTableClass((byte) 0);
                    huffmanTable.setTableId(dctTableId);
                }
            } else {
                huffmanTable = HuffmanEncoder.createTable(symbolCounts[dctTableId & 0xFF]);
                huffmanTable.setTableClass((byte) 1);
                huffmanTable.setTableId(dctTableId);
            }
            if (huffmanTable != null) {
                capturedTables.addItem(huffmanTable);
                visited[TypeHelper.toIndex(dctTableId, 6)] = true;
            }
        }

        countOnly = false;

        return capturedTables.toArray(new HuffmanTable[0]);
    }

    @Override
    public void encode(CoefficientBlock[] blocks) {
        // scanMode is set by the last initScan or initCount. Before either one runs it is 0, so
        // blocks would be coded as a DC first scan.
        switch (this.scanMode) {
            case 0:
                encodeDcFirst(blocks);
                break;
            case 1:
                encodeAcFirst(blocks);
                break;
            case 2:
                encodeDcRefine(blocks);
                break;
            case 3:
                encodeAcRefine(blocks);
                break;
            default:
                throw new ArgumentOutOfRangeException();
        }
    }

    @Override
    public void finish() {
        // The pending run, with its buffered correction bits, must be written before the writer is
        // flushed, or the last blocks of the scan would be lost.
        flushRun();
        flushStream();
    }

    @Override
    public void countBlocks(CoefficientBlock[] blocks) {
        // Runs the same coding path as the writing pass, so the counted symbols match exactly what
        // encode will later emit.
        countOnly = true;
        encode(blocks);
    }

    /**
     * Resets the DC predictors and clears the counts of each table the scan uses. For AC scans it
     * also sets currentComponent and allocates bitBuffer once.
     */
    @Override
    public void initScan() {
        lastDc = new int[5];
        boolean isFirstScan = TypeHelper.toIndex(getScanInfo().getScanHeader().spectralStart, 6) == 0;
        JpegScanHeader scanHeader = getScanInfo().getScanHeader();
        for (int i = 0; i < scanHeader.componentIndices.length; i++) {
            int ci = scanHeader.componentIndices[i];
            ScanComponent scanComponent = getScanInfo().getComponentSet().getComponents()[ci];
            byte dctTableId;
            if (isFirstScan) {
                dctTableId = scanComponent.getDcTableId();
            } else {
                dctTableId = scanComponent.getAcTableId();
            }
            if (!isFirstScan) {
                this.currentComponent = dctTableId;
                if (this.bitBuffer == null) {
                    this.bitBuffer = new int[1000];
                }
            }

            // The array is created on first use with 257 entries, enough for every 8-bit symbol
            // value, and later scans reuse it.
            if (this.symbolCounts[TypeHelper.toIndex(dctTableId, 6)] == null) {

                this.symbolCounts[TypeHelper.toIndex(dctTableId, 6)] = new long[257];
            }
            SystemArray.clearRange(SystemArray.wrap(this.symbolCounts[TypeHelper.toIndex(dctTableId, 6)]), 0, 257);
        }

        // For example, spectral start 1 with high bit 0 gives mode 1 (AC first), and spectral
        // start 0 with high bit 2 gives mode 2 (DC refinement).
        if (scanHeader.getApproxHigh() == 0) {
            this.scanMode = isFirstScan ? 0 : 1;
        } else {
            this.scanMode = isFirstScan ? 2 : 3;
        }
    }

    /**
     * Unlike initScan, this sets currentComponent for DC scans too, and it reallocates bitBuffer
     * only for AC refinement. It finishes with the base class's prepareScan(true).
     */
    @Override
    public void initCount() {
        this.countOnly = true;
        boolean isFirstScan = TypeHelper.toIndex(getScanInfo().getScanHeader().spectralStart, 6) == 0;
        JpegScanHeader scanHeader = getScanInfo().getScanHeader();
        for (int i = 0; i < scanHeader.componentIndices.length; i++) {
            int ci = scanHeader.componentIndices[i];
            ScanComponent scanComponent = getScanInfo().getComponentSet().getComponents()[ci];
            byte dctTableId;
            if (isFirstScan) {
                dctTableId = scanComponent.getDcTableId();
            } else {
                dctTableId = scanComponent.getAcTableId();
            }
            this.currentComponent = dctTableId;

            if (this.symbolCounts[TypeHelper.toIndex(dctTableId, 6)] == null) {
                this.symbolCounts[TypeHelper.toIndex(dctTableId, 6)] = new long[257];
            }
            SystemArray.clearRange(SystemArray.wrap(this.symbolCounts[TypeHelper.toIndex(dctTableId, 6)]), 0, this.symbolCounts[TypeHelper.toIndex(dctTableId, 6)].length);
        }

        if (scanHeader.getApproxHigh() == 0) {
            this.scanMode = isFirstScan ? 0 : 1;
        } else {
            this.scanMode = isFirstScan ? 2 : 3;
            if (!isFirstScan) {
                this.bitBuffer = new int[1000];
            }
        }

        prepareScan(true);
    }

    /**
     * Walks the zig-zag band from spectral start to spectral end of the single block and applies
     * the point transform (a right shift by the low approximation bit) to each coefficient. Each
     * nonzero result becomes a run/size symbol followed by its value bits. Example with the low
     * bit 1: coefficient -5 gives 5 >> 1 = 2, size 2, bits ~2, whose low two bits are 01, and
     * symbol (run << 4) + 2.
     */
    public void encodeAcFirst(CoefficientBlock[] blocks) {
        int run = 0;
        for (int i = TypeHelper.toIndex(getScanInfo().getScanHeader().spectralStart, 6); i <= TypeHelper.toIndex(getScanInfo().getScanHeader().spectralEnd, 6); i++) {
            int zzIndex = ZigZagTables.ZIGZAG_TO_NATURAL[i];
            short coefficient = blocks[0].getCoefficients()[zzIndex];
            int quantized, bits;
            if (coefficient == 0) {
                run++;
            } else {
                if (coefficient < 0) {
                    // The magnitude is shifted before the sign is applied, so negative values
                    // round toward zero just as positive ones do.
                    quantized = (int) (-coefficient) >> getScanInfo().getScanHeader().getApproxLow();
                    bits = ~(int) quantized;
                } else {
                    quantized = (int) coefficient >> getScanInfo().getScanHeader().getApproxLow();
                    bits = quantized;
                }
                // A coefficient that shifts down to zero is treated as a zero coefficient.
                if (quantized == 0) {
                    run++;
                } else {
                    // The run of earlier all-zero blocks ends at a block with content, so its EOB
                    // symbol must come before this block's first symbol.
                    if (this.zeroRun > 0) {
                        flushRun();
                    }
                    // Each group of 16 zeros becomes symbol 240 (run 15, size 0), leaving a run of
                    // 0 to 15 for the real symbol.
                    while (run > 15) {
                        emitSymbol(false, this.currentComponent, 240);
                        run -= 16;
                    }
                    // Shifting once and starting the count at 1 gives the bit length of the
                    // magnitude. For example, magnitude 6 goes to 3, then 1, then 0, so the size
                    // is 3.
                    quantized >>= 1;
                    int code = 1;
                    while (quantized != 0) {
                        quantized >>= 1;
                        code++;
                    }
                    // Sizes above 10 cannot occur for a valid AC coefficient, so they are
                    // rejected.
                    if (code > 10) {
                        throw new SystemException("Bad dct coef");
                    }

                    emitSymbol(false, this.currentComponent, (run << 4) + code);
                    writeBits(bits, code);

                    run = 0;
                }
            }
        }

        // Trailing zeros do not emit anything now. The block joins the shared run, which is
        // flushed here once it reaches its maximum.
        if (run > 0) {
            this.zeroRun++;
            if (this.zeroRun == 32767) {
                flushRun();
            }
        }
    }

    /**
     * Codes each block of the unit by subtracting that component's previous shifted DC value and
     * emitting the size of the difference as a DC symbol, followed by the value bits. Example: a
     * difference of -3 gives size 2 and value -4, whose low two bits are 00; a difference of 3
     * gives size 2 and bits 11.
     */
    public void encodeDcFirst(CoefficientBlock[] blocks) {
        ScanComponent[] frameComps = getScanInfo().getComponentSet().getComponents();
        // Maps each block position to a component index, which selects both the lastDc slot and
        // the frame component whose DC table is used.
        int[] scanComps = getScanInfo().getScanHeader().getCoefficients();
        for (int i = 0; i < getScanInfo().getComponentCount(); i++) {
            int quantized = (int) blocks[i].getCoefficients()[0] >> getScanInfo().getScanHeader().getApproxLow();
            int componentId = scanComps[i];

            int diff = quantized - this.lastDc[componentId];
            this.lastDc[componentId] = quantized;

            int value = diff;
            if (diff < 0) {
                diff = -diff;
                value--;
            }
            int code = 0;
            while (diff != 0) {
                diff >>= 1;
                code++;
            }

            // Differences needing more than 11 bits are rejected.
            if (code > 11) {
                throw new SystemException("Bad dct coef");
            }

            emitSymbol(true, frameComps[componentId].getDcTableId(), code);

            // Size 0 means the difference was zero, and no value bits follow.
            if (code != 0) {
                writeBits(value, code);
            }
        }
    }

    // encode ac refinement scan
    public void encodeAcRefine(CoefficientBlock[] blocks) {
        // find the index of the last coefficient whose magnitude is 1
        int maxNonZeroIndex = 0;
        // A first pass stores the shifted magnitudes by zig-zag position. A second pass emits
        // symbols only for coefficients that become 1 in this pass. Coefficients already larger
        // than 1 contribute one correction bit each, and those bits are held until the next symbol
        // is written.
        int[] absCoeff = new int[64];
        JpegScanHeader scanHeader = getScanInfo().getScanHeader();
        for (int i = scanHeader.spectralStart & 0xFF; i <= (scanHeader.spectralEnd & 0xFF); i++) {
            // extract absolute value of coefficient
            int absCoefficient = blocks[0].getCoefficient(ZigZagTables.ZIGZAG_TO_NATURAL[i]);
            if (absCoefficient < 0) {
                absCoefficient = -absCoefficient;
            }

            // abs coefficients shifted by Al
            absCoefficient >>= scanHeader.getApproxLow();
            absCoeff[i] = absCoefficient;

            if (absCoefficient == 1) {
                maxNonZeroIndex = i;
            }
        }

        // run counts zeros since the last symbol and count counts correction bits buffered since
        // then. bufferStart begins at bufferedCount so that this block's bits go after those
        // already waiting for the pending EOB run.
        int run = 0;
        int count = 0;
        int bufferStart = this.bufferedCount;
        for (int i = scanHeader.spectralStart & 0xFF; i <= (scanHeader.spectralEnd & 0xFF); i++) {
            int coeffValue = absCoeff[i];

            if (coeffValue == 0) {
                run++;
            } else {
                while (run > 15) {
                    // Past the last newly nonzero coefficient no more symbols follow, so the zeros
                    // are left for the end-of-band run instead of emitting ZRL.
                    if (i > maxNonZeroIndex) {
                        break;
                    }

                    // The pending run and its bits are flushed before this ZRL, and this block's
                    // correction bits gathered so far follow it. The buffer then starts again at
                    // 0.
                    flushRun();
                    emitSymbol(false, this.currentComponent, 240);
                    run -= 16;

                    emitBufferedBits(bufferStart, count);
                    bufferStart = 0;
                    count = 0;
                }

                // A magnitude above 1 was already nonzero in an earlier pass. Only its lowest bit
                // is kept, for example 1 for magnitude 3.
                if (coeffValue > 1) {
                    this.bitBuffer[bufferStart + count++] = (char) (coeffValue & 1);
                } else {
                    // A newly nonzero coefficient emits symbol (run, 1), then one sign bit (1 for
                    // positive, 0 for negative), then the correction bits buffered before it.
                    flushRun();
                    emitSymbol(false, this.currentComponent, (run << 4) + 1);

                    int v;
                    if (blocks[0].getCoefficients()[ZigZagTables.ZIGZAG_TO_NATURAL[i]] < 0) {
                        v = 0;
                    } else {
                        v = 1;
                    }

                    writeBits(v, 1);
                    emitBufferedBits(bufferStart, count);

                    bufferStart = 0;
                    count = 0;

                    run = 0;
                }
            }

        }

        // The block joins the run, and its leftover correction bits stay in the buffer. Flushing
        // when bufferedCount exceeds 937 keeps the next block within the 1000 entries.
        if (run > 0 || count > 0) {
            this.zeroRun++;
            this.bufferedCount += count;
            if (this.zeroRun == 32767 || this.bufferedCount > 937) {
                flushRun();
            }
        }
    }

    /**
     * Writes one bit per block of the unit, taken from the DC value shifted by the low
     * approximation bit. No symbols are involved.
     */
    public void encodeDcRefine(CoefficientBlock[] blocks) {
        for (int i = 0; i < getScanInfo().getComponentCount(); i++) {
            writeBits((int) blocks[i].getCoefficients()[0] >> getScanInfo().getScanHeader().getApproxLow(), 1);
        }
    }

    private void writeBits(int value, int bitCount) {
        if (!countOnly) {
            bitWriter.writeBits(value, bitCount);
        }
    }

    /**
     * Writes buffered correction bits one at a time in their stored order.
     */
    private void emitBufferedBits(int bufferStart, int count) {
        if (countOnly) {
            return;
        }
        for (int k = 0; k < count; k++) {
            this.writeBits(bitBuffer[bufferStart + k], 1);
        }
    }

    private void flushStream() {
        if (!countOnly) {
            bitWriter.flush();
        }
    }

    /**
     * Emits an EOB-run symbol whose high nibble is floor(log2(zeroRun)), followed by that many low
     * bits of the count, and then the correction bits buffered for those blocks. Example: zeroRun
     * 5 gives code 2, symbol 32, and bits 01.
     */
    private void flushRun() {
        if (this.zeroRun > 0) {
            int run = this.zeroRun;
            int code = 0;
            while ((run >>= 1) != 0) {
                code++;
            }
            if (code > 14) {
                throw new SystemException("Huff missing code");
            }
            emitSymbol(false, this.currentComponent, code << 4);

            if (code != 0) {
                writeBits(this.zeroRun, code);
            }
            this.zeroRun = 0;
            emitBufferedBits(0, this.bufferedCount);
            this.bufferedCount = 0;
        }
    }

    /**
     * In counting mode the tally is kept under the plain table id. In writing mode AC ids are
     * raised by 16 to match the dictionary keys, and the symbol's code is written with its stored
     * length.
     */
    private void emitSymbol(boolean isDC, byte componentCode, int code) {
        if (countOnly) {
            this.symbolCounts[componentCode & 0xFF][code] = this.symbolCounts[componentCode & 0xFF][code] + 1;
        } else {

            if (!isDC) {
                // AC table - id += 16
                componentCode = (byte) (16 + (componentCode & 0xFF));
            }

            writeBits(((HuffmanTable) getScanInfo().getDictionary().get_Item(componentCode)).getCodes()[code],
                    ((HuffmanTable) getScanInfo().getDictionary().get_Item(componentCode)).getSizes()[code]);
        }
    }
}
