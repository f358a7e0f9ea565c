package com.belvovio.watermark.internal.core.shared.imaging.fileformats.jpeg;

import com.belvovio.watermark.internal.c.a.i.t.bitio.QuantTable;
import com.belvovio.watermark.internal.c.a.i.t.bitio.SegmentReader;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;

/**
 * The frame a JPEG encoder writes (ITU T.81, B.2.2 and B.2.4.1): its frame header with the
 * components, and the quantization tables the components name, by table destination id (Tq).
 */
public class EncodingFrame {
    private final SegmentReader frameInfo;
    private final GenericDictionary<Byte, QuantTable> quantTables;

    public EncodingFrame(SegmentReader frameInfo, GenericDictionary<Byte, QuantTable> quantTables) {
        this.frameInfo = frameInfo;
        this.quantTables = quantTables;
    }

    public SegmentReader getFrameInfo() {
        return frameInfo;
    }

    public GenericDictionary<Byte, QuantTable> getQuantTables() {
        return quantTables;
    }
}
