/*
 * Tests the integer inverse DCT that InverseDctFactory builds for a frame of two components with
 * their own quantization tables. Blocks that carry only a DC coefficient must give flat output
 * equal to 128 plus the dequantized DC divided by 8, clamped to 0..255. A single horizontal
 * coefficient must vary along one axis of the transposed output only.
 */
package com.belvovio.watermark.internal.vendor.library.ms.core.imaging.formats.jpeg.pipeline.decode.idct;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.belvovio.watermark.internal.vendor.library.ms.core.imaging.formats.jpeg.reader.model.parts.Component;
import com.belvovio.watermark.internal.vendor.library.ms.core.imaging.formats.jpeg.reader.model.parts.Frame;
import com.belvovio.watermark.internal.vendor.library.ms.core.imaging.formats.jpeg.reader.model.parts.ObjectList;
import com.belvovio.watermark.internal.vendor.library.ms.core.imaging.formats.jpeg.reader.model.parts.QuantizationTable;
import com.belvovio.watermark.internal.vendor.library.ms.core.imaging.formats.jpeg.reader.model.parts.Tables;
import java.util.Arrays;
import org.junit.jupiter.api.Test;

class IntegerInverseDctTest {

    private static InverseDct transform() {
        // Component 1 uses table 0 (all 8), component 2 table 1 (all 2).
        Component luma = new Component((byte) 1, (byte) 2, (byte) 2, (byte) 0);
        Component chroma = new Component((byte) 2, (byte) 1, (byte) 1, (byte) 1);
        Tables tables = new Tables();
        int[] eights = new int[64];
        Arrays.fill(eights, 8);
        int[] twos = new int[64];
        Arrays.fill(twos, 2);
        tables.setQuantizationTable(new QuantizationTable((byte) 0, eights));
        tables.setQuantizationTable(new QuantizationTable((byte) 1, twos));
        // The factory receives the frame, its tables and the component luma.
        return InverseDctFactory.create(new ObjectList(new Frame(new Component[]{luma, chroma}), tables), luma);
    }

    /**
     * Sets only the DC term, inverts it for the given component and checks that all 64 samples are
     * equal before returning the sample as unsigned.
     */
    private static int flatSample(InverseDct idct, int dc, int componentId) {
        short[] block = new short[64];
        block[0] = (short) dc;
        byte[] samples = idct.inverse(block, componentId);
        for (byte b : samples) {
            assertEquals(samples[0], b);
        }
        return samples[0] & 0xff;
    }

    @Test
    void dcOnlyBlockGivesAFlatBlockAroundMidGray() {
        InverseDct idct = transform();
        // The DC coefficient is 8 times the mean, after dequantization.
        assertEquals(138, flatSample(idct, 10, 1));
        // -20 x 8 = -160, / 8 = -20, plus 128 gives 108.
        assertEquals(108, flatSample(idct, -20, 1));
        assertEquals(128, flatSample(idct, 0, 1));
    }

    @Test
    void eachComponentTakesItsOwnTable() {
        // Component 2 uses table 1 (all 2): 40 x 2 = 80, so the result matches DC 10 with table 0.
        assertEquals(138, flatSample(transform(), 40, 2));
    }

    @Test
    void samplesAreLimitedToTheByteRange() {
        InverseDct idct = transform();
        // 200 x 8 / 8 + 128 = 328 is clamped to 255, and -200 gives -72, clamped to 0.
        assertEquals(255, flatSample(idct, 200, 1));
        assertEquals(0, flatSample(idct, -200, 1));
    }

    @Test
    void aHorizontalFrequencyVariesAlongRowsOnly() {
        short[] block = new short[64];
        // Index 1 is the first horizontal frequency, with no vertical part.
        block[1] = 20;
        byte[] samples = transform().inverse(block, 1);
        // The output is transposed: sample (x, y) is at 8 * x + y.
        for (int x = 0; x < 8; x++) {
            for (int y = 1; y < 8; y++) {
                // Each run of 8 consecutive samples shares one x and must hold one value.
                assertEquals(samples[8 * x], samples[8 * x + y]);
            }
        }
        // A half cosine: high on one side, low on the other, symmetric about mid-gray.
        int first = samples[0] & 0xff;
        int last = samples[56] & 0xff;
        // The two ends lie on opposite sides of mid-gray; the tolerance of 1 allows for integer
        // rounding.
        assertEquals(256, first + last, 1);
        assertEquals(true, first > 128);
    }
}
