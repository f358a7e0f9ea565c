package com.belvovio.watermark.internal.imaging.codec.shared.engine.bitio;

import com.belvovio.watermark.internal.c.a.i.t.bitio.HuffmanTable;
import com.belvovio.watermark.internal.c.a.i.t.bitio.JpegScanHeader;
import com.belvovio.watermark.internal.c.a.i.t.bitio.SegmentReader;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;

/**
 * The state of a JPEG encoder while it writes a scan: the frame's components, the scan header,
 * the number of components in the scan and the Huffman tables.
 */
public class EncoderState {
    private final SegmentReader componentSet;
    private final HuffmanContext huffmanContext;
    private JpegScanHeader scanHeader;
    private int componentCount;

    public EncoderState(SegmentReader componentSet, HuffmanContext huffmanContext) {
        this.componentSet = componentSet;
        this.huffmanContext = huffmanContext;
    }

    public SegmentReader getComponentSet() {
        return componentSet;
    }

    public HuffmanContext getHuffmanContext() {
        return huffmanContext;
    }

    public JpegScanHeader getScanHeader() {
        return scanHeader;
    }

    public void setScanHeader(JpegScanHeader value) {
        this.scanHeader = value;
    }

    public int getComponentCount() {
        return componentCount;
    }

    public void setComponentCount(int value) {
        this.componentCount = value;
    }

    /**
     * The Huffman tables of the context by their Tc/Th byte (T.81 B.2.4.2: the class in the upper
     * nibble, so DC tables 0 to 3 and AC tables 16 to 19); a later table of the same byte takes the
     * place of an earlier one, as a later DHT segment does.
     */
    public GenericDictionary<Byte, HuffmanTable> getDictionary() {
        GenericDictionary<Byte, HuffmanTable> tables = new GenericDictionary<Byte, HuffmanTable>();
        for (HuffmanTable table : huffmanContext.getTables()) {
            if (table != null) {
                tables.set_Item(table.getTableId(), table);
            }
        }
        return tables;
    }
}
