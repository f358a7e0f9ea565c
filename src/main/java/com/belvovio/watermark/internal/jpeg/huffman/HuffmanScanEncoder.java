/*
 * Huffman-codes signed values, either one per scan component or one for the first component, in
 * two passes over the same data. The first pass calls allocateFrequencies, then countFrequencies
 * or countDcFrequency for each value, tallying how often each bit count occurs per DC table id.
 * buildCodeTables then turns those tallies into tables. The second pass calls lookupTables, which
 * takes tables from the encoder state's Huffman context, then writeAllComponents or writeDcValue,
 * and finally flushWriter to push out buffered bits. Counting before allocation, or writing before
 * lookup, fails on null array slots.
 */
package com.belvovio.watermark.internal.jpeg.huffman;

import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.i.t.bitio.BitWriter;
import com.belvovio.watermark.internal.imaging.codec.shared.engine.bitio.EncoderState;
import com.belvovio.watermark.internal.c.a.i.t.bitio.HuffmanTable;
import com.belvovio.watermark.internal.c.a.i.t.bitio.JpegScanHeader;
import com.belvovio.watermark.internal.c.a.i.t.bitio.ScanComponent;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

import java.util.Iterator;

public class HuffmanScanEncoder {
    /**
     * Holds, per DC table id, a tally indexed by bit count. A slot stays null until
     * allocateFrequencies sees a scan component using that id.
     */
    private final long[][] frequencies = new long[4][];
    /**
     * Holds, per DC table id, the table that writeCoefficient uses; only lookupTables fills it.
     */
    private final HuffmanTable[] codeTables = new HuffmanTable[4];
    private EncoderState encoderState;
    private BitWriter rawDataWriter;

    public HuffmanScanEncoder(EncoderState encoderState, BitWriter rawDataWriter) {
        if (encoderState == null) {
            throw new ArgumentNullException("encoderState");
        }
        if (rawDataWriter == null) {
            throw new ArgumentNullException("rawDataWriter");
        }
        this.encoderState = encoderState;
        this.rawDataWriter = rawDataWriter;
    }

    public void allocateFrequencies() {
        JpegScanHeader scanHeader = encoderState.getScanHeader();
        for (int i = 0; i < scanHeader.componentIndices.length; i++) {
            int componentIndex = scanHeader.componentIndices[i];
            int tableIndexDc = TypeHelper.toUnsigned(encoderState.getComponentSet().getComponents()[componentIndex].getDcTableId(), 6);
            // Components sharing a DC table share one tally, so the array is created once and
            // never cleared here.
            if (frequencies[tableIndexDc] == null) {
                frequencies[tableIndexDc] = new long[257];
            }
        }
    }

    /**
     * Counts values[i] against the DC table of the i-th scan component, for as many entries as the
     * encoder state's component count.
     */
    public void countFrequencies(short[] values) {
        JpegScanHeader spectralSelection = encoderState.getScanHeader();
        for (int i = 0; i < encoderState.getComponentCount(); i++) {
            int componentIndex = spectralSelection.getCoefficients()[i];
            ScanComponent scanComponent = encoderState.getComponentSet().getComponents()[componentIndex];
            countMagnitude(values[i], frequencies[TypeHelper.toUnsigned(scanComponent.getDcTableId(), 6)]);
        }
    }

    public void countDcFrequency(short value) {
        ScanComponent scanComponent = encoderState.getComponentSet().getComponents()[0];
        countMagnitude(value, frequencies[TypeHelper.toUnsigned(scanComponent.getDcTableId(), 6)]);
    }

    /**
     * Builds one table per distinct DC table id in the scan, in the order the ids first appear.
     * Each table is marked class 0 and tagged with its id.
     */
    public HuffmanTable[] buildCodeTables() {
        GenericList<HuffmanTable> list = new GenericList<>();
        boolean[] builtTables = new boolean[4];
        JpegScanHeader scanHeader = encoderState.getScanHeader();
        for (int i = 0; i < scanHeader.componentIndices.length; i++) {
            int componentIndex = scanHeader.componentIndices[i];
            byte Dc_tableId = encoderState.getComponentSet().getComponents()[componentIndex].getDcTableId();
            if (!builtTables[TypeHelper.toUnsigned(Dc_tableId, 6)]) {
                HuffmanTable huffmanTable = HuffmanTableBuilder.buildTable(frequencies[TypeHelper.toUnsigned(Dc_tableId, 6)]);
                huffmanTable.setTableClass((byte) 0);
                huffmanTable.setTableId(Dc_tableId);
                list.addItem(huffmanTable);
                builtTables[TypeHelper.toUnsigned(Dc_tableId, 6)] = true;
            }
        }

        return (HuffmanTable[]) list.toArray(new HuffmanTable[0]);
    }

    /**
     * For each scan component, takes the first non-null table in the Huffman context whose id
     * matches the component's DC id. With no match, the slot keeps its previous content.
     */
    public void lookupTables() {
        for (int i = 0; i < encoderState.getComponentCount(); i++) {
            int componentIndex = encoderState.getScanHeader().getCoefficients()[i];
            ScanComponent scanComponent = encoderState.getComponentSet().getComponents()[componentIndex];
            Iterator iterator = encoderState.getHuffmanContext().getTables().iterator();
            try {
                while (iterator.hasNext()) {
                    HuffmanTable huffmanTable = (HuffmanTable) iterator.next();
                    if (huffmanTable != null && TypeHelper.toUnsigned(huffmanTable.getTableId(), 6) == TypeHelper.toUnsigned(scanComponent.getDcTableId(), 6)) {
                        codeTables[TypeHelper.toUnsigned(scanComponent.getDcTableId(), 6)] = huffmanTable;
                        break;
                    }
                }
            } finally {
                if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        }
    }

    public void flushWriter() {
        rawDataWriter.flush();
    }

    public void writeAllComponents(short[] values) {
        JpegScanHeader scanHeader = encoderState.getScanHeader();
        // Loops over values.length, so values must not be longer than the scan header's
        // coefficient list.
        for (int i = 0; i < values.length; i++) {
            int componentIndex = scanHeader.getCoefficients()[i];
            ScanComponent scanComponent = encoderState.getComponentSet().getComponents()[componentIndex];
            writeCoefficient(values[i], codeTables[TypeHelper.toUnsigned(scanComponent.getDcTableId(), 6)]);
        }
    }

    public void writeDcValue(short value) {
        ScanComponent scanComponent = encoderState.getComponentSet().getComponents()[0];
        writeCoefficient(value, codeTables[TypeHelper.toUnsigned(scanComponent.getDcTableId(), 6)]);
    }

    /**
     * The tally index is the value's bit count, from 0 for zero up to 16. For example, -32768
     * becomes 32768 as an int, which needs 16 shifts.
     */
    private static void countMagnitude(short value, long[] tableData) {
        int magnitude = value;
        if (magnitude < 0) {
            magnitude = -magnitude;
        }

        int bitCount;
        // Counts shifts until the magnitude is gone; for example, 5 (binary 101) gives 3.
        for (bitCount = 0; magnitude != 0; magnitude >>= 1) {
            bitCount++;
        }

        tableData[bitCount]++;
    }

    private void writeCoefficient(short value, HuffmanTable table) {
        int magnitude = value;
        // For negatives, bits becomes the value minus one, whose low bits are the ones' complement
        // of the magnitude. For example, -5 gives -6, binary ...11010, whose low three bits are
        // 010, while 5 keeps 101.
        int bits = magnitude;
        if (magnitude < 0) {
            magnitude = -magnitude;
            bits--;
        }

        int bitCount;
        for (bitCount = 0; magnitude != 0; magnitude >>= 1) {
            bitCount++;
        }

        // The Huffman code for the bit count goes first, then the raw bits. A zero value writes
        // only the code for count 0.
        rawDataWriter.writeBits(table.getCodes()[bitCount], table.getSizes()[bitCount]);
        if (bitCount != 0) {
            rawDataWriter.writeBits(bits, bitCount);
        }
    }
}
