/*
 * Reads EMF+ blend factors into a WeightedSampleBuffer: a count, then the positions and then the
 * factors, with readFloats reading each array.
 */
package com.belvovio.watermark.internal.emf.plus.parse;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.layout.WeightedSampleBuffer;
import com.belvovio.watermark.internal.exceptions.DataException;

class BufferReader {
    /**
     * Blend factors (MS-EMFPLUS 2.2.2.5 EmfPlusBlendFactors): a 32-bit count, that many float
     * positions, then that many float factors.
     */
    public static WeightedSampleBuffer readBuffer(BinaryReader reader) {
        WeightedSampleBuffer buffer = new WeightedSampleBuffer();
        // The count is stored first because both arrays take their length from it.
        buffer.setSampleCount(reader.readInt32());
        buffer.setSamples(readFloats(buffer.getSampleCount(), reader));
        buffer.setWeights(readFloats(buffer.getSampleCount(), reader));
        return buffer;
    }

    static float[] readFloats(int count, BinaryReader reader) {
        // The count is widened to long so count * 4 cannot overflow. A count of 3 needs 12
        // remaining bytes, and a negative or too large count throws before the array is allocated.
        if (count < 0 || (long) count * 4
                > reader.getStream().getLength() - reader.getStream().getPosition()) {
            throw new DataException("Invalid blend count: " + count);
        }
        float[] values = new float[count];
        for (int i = 0; i < values.length; i++) {
            values[i] = reader.readFloat();
        }
        return values;
    }
}
