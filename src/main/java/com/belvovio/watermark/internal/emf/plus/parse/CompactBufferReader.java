package com.belvovio.watermark.internal.emf.plus.parse;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.layout.IndexedSampleBuffer;

class CompactBufferReader {
    /**
     * Blend colors (MS-EMFPLUS 2.2.2.4 EmfPlusBlendColors): a 32-bit count, that many float
     * positions, then that many ARGB colors.
     */
    public static IndexedSampleBuffer readCompact(BinaryReader reader) {
        IndexedSampleBuffer buffer = new IndexedSampleBuffer();
        buffer.setSampleCount(reader.readInt32());
        buffer.setSamples(BufferReader.readFloats(buffer.getSampleCount(), reader));
        buffer.setIndices(ValueReader.readIntArray(buffer.getSampleCount(), reader));
        return buffer;
    }
}
