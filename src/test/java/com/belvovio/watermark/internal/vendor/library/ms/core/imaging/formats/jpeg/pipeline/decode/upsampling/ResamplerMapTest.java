/*
 * Tests how ResamplerMap picks an upsampler from each component's sampling factors and the frame
 * maximums. It also tests three upsamplers on small planes: Container2 for horizontal doubling,
 * FancyUpsampler for doubling both ways, and FieldBeginNode for whole repeat factors.
 */
package com.belvovio.watermark.internal.vendor.library.ms.core.imaging.formats.jpeg.pipeline.decode.upsampling;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belvovio.watermark.internal.vendor.library.ms.core.imaging.formats.jpeg.reader.model.parts.Component;
import com.belvovio.watermark.internal.vendor.library.ms.core.imaging.formats.jpeg.reader.model.parts.sampling.Container2;
import com.belvovio.watermark.internal.vendor.library.ms.core.imaging.formats.jpeg.reader.model.parts.sampling.FieldBeginNode;
import com.belvovio.watermark.internal.vendor.library.ms.core.imaging.formats.jpeg.reader.model.parts.sampling.FieldEndNode;
import com.belvovio.watermark.internal.vendor.library.ms.core.imaging.formats.jpeg.reader.model.parts.sampling.IdentityUpsampler;
import org.junit.jupiter.api.Test;

class ResamplerMapTest {

    /**
     * Builds a component one block wide with the given h and v factors.
     */
    private static Component component(int id, int h, int v) {
        Component c = new Component((byte) id, (byte) h, (byte) v, (byte) 0);
        c.WidthInBlocks = 1;
        return c;
    }

    @Test
    void upsamplerFollowsTheSamplingRatios() {
        Component full = component(1, 2, 2);
        Component half = component(2, 1, 1);
        Component wide = component(3, 1, 2);
        Component quarter = component(4, 1, 1);
        // Maximums of 2 and 2: full (2, 2) needs no scaling, half (1, 1) is doubled both ways, and
        // wide (1, 2) is doubled across only.
        ResamplerMap map = new ResamplerMap(null, new Component[]{full, half, wide}, 2, 2);
        assertTrue(map.getResampler(full) instanceof IdentityUpsampler);
        assertTrue(map.getResampler(half) instanceof FancyUpsampler);
        assertTrue(map.getResampler(wide) instanceof Container2);
        // With maximums of 4 and 2, the component (1, 1) is scaled by 4 across and 2 down, so
        // whole repeats are used.
        ResamplerMap four = new ResamplerMap(null, new Component[]{quarter}, 4, 2);
        assertTrue(four.getResampler(quarter) instanceof FieldBeginNode);
    }

    @Test
    void horizontalDoublingWeighsTheNearerSampleThreeToOne() {
        byte[] row = new byte[16];
        for (int i = 4; i < 8; i++) {
            row[i] = 100;
        }
        byte[][][] data = {{row}};
        // The 8 input samples 0,0,0,0,100,100,100,100 double to 16. Each output is 3/4 of its own
        // sample plus 1/4 of the nearer neighbour: beside the step, (3 x 0 + 100) / 4 = 25 and (3
        // x 100 + 0) / 4 = 75, and the edges repeat their own sample.
        new Container2(component(1, 1, 2), 0).upsample(data);
        int[] out = new int[16];
        for (int i = 0; i < 16; i++) {
            out[i] = data[0][0][i] & 0xff;
        }
        assertArrayEquals(new int[]{0, 0, 0, 0, 0, 0, 0, 25, 75, 100, 100, 100, 100, 100, 100, 100}, out);
    }

    @Test
    void fancyDoublingKeepsAFlatField() {
        // An 8 x 8 field of 200 in a plane 16 samples wide is doubled to 16 x 16; every output,
        // edges included, must stay 200.
        byte[] plane = new byte[16 * 16];
        for (int r = 0; r < 8; r++) {
            for (int c = 0; c < 8; c++) {
                plane[r * 16 + c] = (byte) 200;
            }
        }
        byte[][][] data = {{plane}};
        new FancyUpsampler(component(2, 1, 1), 0).upsample(data);
        for (byte b : data[0][0]) {
            assertEquals(200, b & 0xff);
        }
    }

    @Test
    void wholeFactorsRepeatSamples() {
        byte[] plane = new byte[32 * 2];
        for (int c = 0; c < 8; c++) {
            plane[c] = (byte) c;
        }
        byte[][][] data = {{plane}};
        // Four across and two down, with output rows 32 apart: index 13 comes from input 3, index
        // 32 + 14 repeats input 3 on the next row, and index 31 comes from input 7.
        new FieldBeginNode(component(1, 1, 1), 0, 4, 2).upsample(data);
        assertEquals(3, data[0][0][13]);
        assertEquals(3, data[0][0][32 + 14]);
        assertEquals(7, data[0][0][31]);
    }
}
