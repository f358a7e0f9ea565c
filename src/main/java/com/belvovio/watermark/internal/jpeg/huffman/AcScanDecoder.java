/*
 * Decodes sequential Huffman scans one MCU at a time. initScan picks each scan component's DC and
 * AC tables and zeroes its DC prediction. Each decodeBlock call first reads a pending restart
 * marker. It then reads, for each entry counted by getBitPosition(), a DC difference added to that
 * component's running prediction, and AC run/size symbols placed through the zigzag table. The
 * leftover bits live in state, which is handed to the base helpers inside a one-element array; a
 * new scan or a restart replaces it and drops those bits.
 */
package com.belvovio.watermark.internal.jpeg.huffman;

import com.belvovio.watermark.internal.exceptions.SystemException;
import com.belvovio.watermark.internal.c.a.i.t.bitio.BlockGroup;
import com.belvovio.watermark.internal.c.a.i.t.bitio.FrameHeader;
import com.belvovio.watermark.internal.c.a.i.t.bitio.HuffmanTable;
import com.belvovio.watermark.internal.c.a.i.t.bitio.JpegScanHeader;
import com.belvovio.watermark.internal.c.a.i.t.bitio.ScanComponent;
import com.belvovio.watermark.internal.c.a.s.internal.jpegcommon.ZigZagTables;
import com.belvovio.watermark.internal.util.TypeHelper;

/**
 * Decodes the scans of a sequential (baseline or extended) Huffman-coded frame: each data unit of
 * an MCU gets its DC difference and its 63 AC coefficients (ITU T.81, F.2.2), the coefficients in
 * natural (row-major) order.
 */
public class AcScanDecoder extends BlockSink {
    private final HuffmanTable[] dcTables = new HuffmanTable[4];
    private final HuffmanTable[] acTables = new HuffmanTable[4];
    /**
     * MCUs left in the current restart interval; when it reaches 0 with a nonzero interval, the
     * next decodeBlock reads an RST marker first.
     */
    private int restartCounter;
    private BitState state = new BitState();

    public AcScanDecoder(FrameHeader frameHeader) {
        super(frameHeader);
    }

    @Override
    public void initScan() {
        JpegScanHeader scanHeader = frame.getScanHeader();
        restartCounter = frame.getRestartInterval();
        for (int i = 0; i < scanHeader.componentIndices.length; i++) {
            int index = scanHeader.componentIndices[i];
            ScanComponent component = frame.getComponentSet().getComponents()[index];
            int dcId = TypeHelper.toUnsigned(component.getDcTableId(), 6);
            int acId = TypeHelper.toUnsigned(component.getAcTableId(), 6);
            // Ids above 3 are rejected before they index the four-slot table arrays.
            if (dcId >= dcTables.length || acId >= acTables.length) {
                throw new SystemException("Invalid jpeg huffman table id");
            }

            dcTables[dcId] = frame.getHuffmanTables().get_Item(dcId);
            // AC tables are keyed with 0x10 added to the id, so AC table 1 sits at 0x11 and DC
            // table 1 at 1.
            acTables[acId] = frame.getHuffmanTables().get_Item(acId | 0x10);
            dcPredictors[index] = 0;
        }

        // A fresh bit state drops any bits left over from the previous scan.
        state = new BitState();
    }

    @Override
    public boolean decodeBlock(BlockGroup value) {
        // The restart is checked before the MCU, so the marker after an interval's last MCU is
        // read at the start of the next one; with an interval of 0 it is never read.
        if (frame.getRestartInterval() != 0 && restartCounter == 0) {
            handleRestart();
        }

        JpegScanHeader scanHeader = frame.getScanHeader();
        // Built after handleRestart may have replaced state, so the helpers fill and consume the
        // current bit state.
        BitState[] states = { state };
        for (int i = 0; i < scanHeader.getBitPosition(); i++) {
            int componentIndex = scanHeader.getCoefficients()[i];
            ScanComponent component = frame.getComponentSet().getComponents()[componentIndex];
            short[] coefficients = value.getBlocks()[i].getCoefficients();

            // DC: the category, then that many bits of the difference from the prediction
            int[] symbol = { 0 };
            if (!readHuffman(dcTables[TypeHelper.toUnsigned(component.getDcTableId(), 6)], symbol, states)) {
                return false;
            }

            int size = symbol[0];
            int difference = 0;
            // Category 0 means a difference of 0, and no further bits follow.
            if (size != 0) {
                if (!fillBits(size, states)) {
                    return false;
                }

                // EXTEND example: size 3, bits 010 = 2 is below 4, giving 2 - 8 + 1 = -5; bits 110
                // = 6 stay 6.
                difference = extend(receiveBits(size, states), size);
            }

            // The prediction carries over from MCU to MCU of the same component until a scan or
            // restart clears it.
            dcPredictors[componentIndex] += difference;
            coefficients[0] = (short) dcPredictors[componentIndex];

            // AC: run of zeros and category (RS), ZRL 0xF0 skips 16, EOB 0x00 ends the block
            HuffmanTable acTable = acTables[TypeHelper.toUnsigned(component.getAcTableId(), 6)];
            for (int k = 1; k < 64; k++) {
                if (!readHuffman(acTable, symbol, states)) {
                    return false;
                }

                // Example: symbol 0x23 means a run of 2 and a size of 3, so k skips two zero
                // positions and then stores a 3-bit value.
                int run = symbol[0] >> 4;
                size = symbol[0] & 0xF;
                if (size == 0) {
                    if (run != 15) {
                        break;
                    }

                    // ZRL: this 15 plus the loop's increment passes 16 zero positions.
                    k += 15;
                    continue;
                }

                k += run;
                // A run beyond position 63 cannot fit in the block, so the MCU is reported as
                // failed.
                if (k > 63) {
                    return false;
                }

                if (!fillBits(size, states)) {
                    return false;
                }

                // ZIGZAG maps the scan-order position k to its row-major index in the block.
                coefficients[ZigZagTables.ZIGZAG[k]] = (short) extend(receiveBits(size, states), size);
            }
        }

        restartCounter--;
        return true;
    }

    /**
     * At the end of a restart interval: reads the RSTm marker, clears the predictions and the bits
     * left of the interval before it (F.1.2.3, E.2.4).
     */
    private void handleRestart() {
        restartCounter = frame.getRestartInterval();
        // Any RST0..RST7 (0xD0..0xD7) is accepted; the sequence number m is not checked.
        int marker = TypeHelper.toUnsigned(reader.readMarker(), 6);
        if (marker < 0xD0 || marker > 0xD7) {
            throw new SystemException("Invalid jpeg marker");
        }

        // Clears every one of the ten predictions, not just those of the scan's components.
        for (int i = 0; i < dcPredictors.length; i++) {
            dcPredictors[i] = 0;
        }

        state = new BitState();
    }
}
