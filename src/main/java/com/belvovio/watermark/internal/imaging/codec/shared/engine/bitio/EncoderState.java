package com.belvovio.watermark.internal.imaging.codec.shared.engine.bitio;

import com.belvovio.watermark.internal.c.a.i.t.bitio.JpegScanHeader;
import com.belvovio.watermark.internal.c.a.i.t.bitio.SegmentReader;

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
}
