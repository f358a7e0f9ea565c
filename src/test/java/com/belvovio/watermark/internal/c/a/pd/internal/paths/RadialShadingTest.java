/*
 * Paints a RadialShading driven by a gray ramp onto a 100 by 100 form and checks the colour at its
 * middle pixel.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.paths;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.belvovio.watermark.internal.c.a.pd.internal.colorspace.ColorSpace;
import com.belvovio.watermark.internal.c.a.pd.internal.drawing.Bounds;
import com.belvovio.watermark.internal.c.a.pd.internal.p119.PaintContext;
import com.belvovio.watermark.internal.c.a.pd.internal.p119.PaintMatrix;
import com.belvovio.watermark.internal.c.a.pd.internal.shading.ShadingFunction;
import com.belvovio.watermark.internal.c.a.pd.internal.shading.ShadingType;
import org.junit.jupiter.api.Test;

class RadialShadingTest {
    @Test
    void theDarkestColourAtTheStartOfTheDomainIsFound() {
        // A gray ramp from black at t = 0 to white at t = 1.
        ShadingFunction ramp = t -> new double[]{t, t, t};
        // The domain {0, 1} is the range of t, and at its start the ramp gives black.
        RadialShading shading = new RadialShading(new ShadingType(3), new Object[]{ramp}, ColorSpace.RGB, null,
                new double[]{0, 0, 0, 10, 10, 5}, new boolean[]{true, true}, new double[]{0, 1}, null, new PaintMatrix());
        // A stub whose context returns a new PaintMatrix and whose current point is (100, 100).
        MimeMessage operations = new MimeMessage() {
            public PaintContext getContext() {
                return () -> new PaintMatrix();
            }

            public float getX() {
                return 100;
            }

            public float getY() {
                return 100;
            }
        };
        operations.matrix = new PaintMatrix();
        // Renders the shading into the bounds from (0, 0) to (100, 100) and reads the pixel at
        // (50, 50) as an ARGB int.
        int centre = shading.paint(operations, false).toForm(new Bounds(0, 0, 100, 100)).getImage().getRGB(50, 50);
        // 0xFF000000 is opaque black, the ramp's colour at t = 0.
        assertEquals(0xFF000000, centre);
    }
}
