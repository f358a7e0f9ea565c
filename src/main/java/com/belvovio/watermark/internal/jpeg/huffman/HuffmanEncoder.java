package com.belvovio.watermark.internal.jpeg.huffman;

import com.belvovio.watermark.internal.c.a.i.t.bitio.BitWriter;
import com.belvovio.watermark.internal.c.a.i.t.bitio.CoefficientBlock;
import com.belvovio.watermark.internal.c.a.i.t.bitio.HuffmanTable;
import com.belvovio.watermark.internal.c.a.i.t.bitio.JpegScanHeader;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.imaging.codec.shared.engine.bitio.EncoderState;

/**
 * The entropy coder of one JPEG scan (ITU T.81, annex F and G): a subclass codes the blocks of
 * the scan through the Huffman tables of the encoder state into the bit writer. A scan is run
 * twice where optimal tables are wanted: once counting the symbols (initCount, countBlocks), then,
 * after getHuffmanTables built tables from the counts (K.2), once writing (initScan, encode,
 * finish).
 */
public abstract class HuffmanEncoder {
    private final EncoderState scanInfo;
    protected final BitWriter bitWriter;

    protected HuffmanEncoder(EncoderState scanInfo, BitWriter bitWriter) {
        if (scanInfo == null) {
            throw new ArgumentNullException("scanInfo");
        }
        if (bitWriter == null) {
            throw new ArgumentNullException("bitWriter");
        }
        this.scanInfo = scanInfo;
        this.bitWriter = bitWriter;
    }

    public final EncoderState getScanInfo() {
        return scanInfo;
    }

    /**
     * The Huffman table of the symbol frequencies (257 counts, the last one reserved), built by the
     * procedure of T.81 K.2.
     */
    public static HuffmanTable createTable(long[] frequencies) {
        return HuffmanTableBuilder.buildTable(frequencies);
    }

    /** The tables built from the counted symbols of the scan; after it the scan writes. */
    public abstract HuffmanTable[] getHuffmanTables();

    /** Codes the blocks of one MCU (or one block of a non-interleaved scan). */
    public abstract void encode(CoefficientBlock[] blocks);

    /** Writes what the scan still holds and flushes the bit writer. */
    public abstract void finish();

    /** Counts the symbols that encode would write for the blocks. */
    public abstract void countBlocks(CoefficientBlock[] blocks);

    /** Begins the writing pass of the scan. */
    public abstract void initScan();

    /** Begins the counting pass of the scan. */
    public abstract void initCount();

    /**
     * Begins a pass over the scan, as the start of a scan does (T.81 F.1.1.5.1, F.1.2.1): the DC
     * predictions start from 0 and the restart interval count from its start.
     */
    protected void prepareScan(boolean gatherStatistics) {
        JpegScanHeader scanHeader = scanInfo.getScanHeader();
        if (scanHeader != null) {
            scanHeader.setDcPredictor(0);
            scanHeader.setRestartCount(0);
        }
    }
}
