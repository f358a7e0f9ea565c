/*
 * Decodes Huffman-coded values, either one per scanned component or one for the first frame
 * component, reading bits through the inherited BlockSink helpers. initScan must run first. It
 * binds each scan component's DC table id to a table from the frame and starts a fresh bit state.
 * That bit state then carries across every later decodeDc or decodeAllComponents call. decodeBlock
 * throws NotSupportedException.
 */
package com.belvovio.watermark.internal.jpeg.huffman;

import com.belvovio.watermark.internal.exceptions.NotSupportedException;
import com.belvovio.watermark.internal.exceptions.SystemException;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.i.t.bitio.BlockGroup;
import com.belvovio.watermark.internal.c.a.i.t.bitio.FrameHeader;
import com.belvovio.watermark.internal.c.a.i.t.bitio.HuffmanTable;
import com.belvovio.watermark.internal.c.a.i.t.bitio.JpegScanHeader;
import com.belvovio.watermark.internal.c.a.i.t.bitio.ScanComponent;
import com.belvovio.watermark.internal.util.TypeHelper;

import java.util.Iterator;

public class BaselineScanDecoder extends BlockSink {
    /**
     * Holds tables indexed by DC table id. The length of 10 is also the bound initScan checks ids
     * against, so a larger id fails there before any lookup.
     */
    private final HuffmanTable[] tables = new HuffmanTable[10];
    /**
     * The bit reader position is shared by every decode call, and initScan replaces it rather than
     * clearing it.
     */
    private BitState state = new BitState();

    public BaselineScanDecoder(FrameHeader frameHeader) {
        super(frameHeader);
    }

    @Override
    public boolean decodeBlock(BlockGroup blocks) {
        throw new NotSupportedException();
    }

    @Override
    public void initScan() {
        // The loop count comes from getBitPosition, and each step maps through getCoefficients to
        // a component index. decodeAllComponents uses the same pairing, so both see the same
        // components in the same order.
        for (int i = 0; i < frame.getScanHeader().getBitPosition(); i++) {
            int componentIndex = getFrame().getScanHeader().getCoefficients()[i];
            ScanComponent scanComponent = frame.getComponentSet().getComponents()[componentIndex];
            if (TypeHelper.toUnsigned(scanComponent.getDcTableId(), 6) >= tables.length) {
                throw new SystemException("Invalid jpeg huffman table id");
            }
            // Searches the frame's table list linearly: the first table whose id matches fills the
            // slot, and with no match the slot keeps whatever it held before.
            Iterator iterator = frame.getHuffmanTables().getTableList().iterator();
            try {
                while (iterator.hasNext()) {
                    HuffmanTable huffmanTable = (HuffmanTable) iterator.next();
                    if (TypeHelper.toUnsigned(huffmanTable.getTableId(), 6) == TypeHelper.toUnsigned(scanComponent.getDcTableId(), 6)) {
                        tables[TypeHelper.toUnsigned(scanComponent.getDcTableId(), 6)] = huffmanTable;
                        break;
                    }
                }
            } finally {
                if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        }

        // A new BitState drops any bits buffered from an earlier scan.
        state = new BitState();
    }

    /**
     * Uses the first frame component's DC table whatever the scan header lists.
     */
    public boolean decodeDc(short[] values) {
        ScanComponent scanComponent = frame.getComponentSet().getComponents()[0];
        return decodeValue(values, tables[TypeHelper.toUnsigned(scanComponent.getDcTableId(), 6)]);
    }

    /**
     * Writes one value per scan component into values, in scan order. On a failed read it returns
     * false at once, so earlier entries are already written and later ones are left untouched.
     */
    public boolean decodeAllComponents(short[] values) {
        JpegScanHeader scanHeader = frame.getScanHeader();
        for (int i = 0; i < scanHeader.getBitPosition(); i++) {
            int componentIndex = scanHeader.getCoefficients()[i];
            ScanComponent scanComponent = frame.getComponentSet().getComponents()[componentIndex];
            short[] value = {0};
            boolean status = !decodeValue(value, tables[TypeHelper.toUnsigned(scanComponent.getDcTableId(), 6)]);
            short decoded = value[0];
            if (status) {
                return false;
            }
            values[i] = decoded;
        }

        return true;
    }

    private boolean decodeValue(short[] value, HuffmanTable table) {
        // the bit reader state is passed by reference and copied back after each call
        int[] symbol = {0};
        BitState[] states = {state};

        boolean status = !readHuffman(table, symbol, states);
        int hint = symbol[0];
        states[0].copyTo(state);

        if (status) {
            return false;
        }

        // The symbol is a bit count, and zero means the value is 0 with no extra bits. Otherwise
        // that many bits are read and passed with the count to extend; for example, a symbol of 3
        // reads three more bits.
        if (hint != 0) {
            states[0] = state;
            boolean status2 = !fillBits(hint, states);
            states[0].copyTo(state);
            if (status2) {
                return false;
            }

            states[0] = state;
            int bits = receiveBits(hint, states);
            states[0].copyTo(state);
            hint = extend(bits, hint);
        }

        // Narrowed to short, the type callers store.
        value[0] = (short) hint;
        return true;
    }
}
