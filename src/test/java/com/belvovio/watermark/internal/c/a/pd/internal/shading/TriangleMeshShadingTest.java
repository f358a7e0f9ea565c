/*
 * Builds one shading patch from hand-written bytes and checks how TriangleMeshShading maps raw
 * values through the decode array. It renders the patch into a 300 × 300 context and takes item 1
 * of the result as a RenderCommand. That item's paint colour and area bounds are then compared.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.shading;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.belvovio.watermark.internal.c.a.pd.internal.colorspace.ColorSpace;
import com.belvovio.watermark.internal.c.a.pd.internal.drawing.RenderCommand;
import com.belvovio.watermark.internal.c.a.pd.internal.io.BitStream;
import com.belvovio.watermark.internal.c.a.pd.internal.p119.PaintMatrix;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import java.awt.Color;
import org.junit.jupiter.api.Test;

class TriangleMeshShadingTest {
    /** One patch: 8-bit flag and coordinates, 16-bit RGB components; every point at (x, 10), every colour (red, 0, 0). */
    private static RenderCommand patch(int x, int red) {
        // 1 flag byte, 16 points of two 1-byte coordinates, and 4 colours of three 2-byte
        // components: 1 + 32 + 24 = 57 bytes.
        byte[] data = new byte[1 + 16 * 2 + 4 * 3 * 2];
        int i = 1;
        for (int k = 0; k < 16; k++) {
            // Even-numbered points get x as their first coordinate and odd-numbered points get 0;
            // every second coordinate is 10.
            data[i++] = (byte) (k % 2 == 0 ? x : 0);
            data[i++] = 10;
        }
        for (int k = 0; k < 4; k++) {
            // red is stored big-endian as the first component; the 4 bytes skipped after it leave
            // green and blue at zero.
            data[i++] = (byte) (red >> 8);
            data[i++] = (byte) red;
            i += 4;
        }
        GenericList<Double> decode = new GenericList<Double>();
        // Decode ranges 0 to 255 for both coordinates, then 0 to 1 for each of the three colour
        // components.
        for (double v : new double[]{0, 255, 0, 255, 0, 1, 0, 1, 0, 1}) {
            decode.addItem(v);
        }
        TriangleMeshShading shading = new TriangleMeshShading(new PdfImage(), null, ColorSpace.RGB, null, 8, 16, 8,
                decode, null, null, new BitStream(data));
        return (RenderCommand) shading.render(new PageRenderContext(300, 300, new PaintMatrix()), false).items.get_Item(1);
    }

    @Test
    void componentsAreScaledByTheLargestValueOfTheirBits() {
        // 32768 / 65535 ≈ 0.500008, and 0.500008 × 255 ≈ 127.5, which gives a red of 128.
        assertEquals(128, ((Color) patch(255, 32768).getPaint()).getRed());
    }

    @Test
    void theLargestCoordinateMapsToTheDecodeMaximum() {
        // 255 is the largest 8-bit value, so it maps to the top of the 0 to 255 decode range.
        assertEquals(255.0, patch(255, 0).getArea().getBounds2D().getMaxX(), 1e-3);
    }
}
