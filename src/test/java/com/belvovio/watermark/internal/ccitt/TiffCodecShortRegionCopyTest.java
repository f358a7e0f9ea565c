/*
 * Drives the copy-row visitor nested in TiffCodecShort through reflection, with access checks
 * turned off, and captures what it passes to a PixelSink. The visitor is built over the decoded
 * buffer and the full region, then visited with a narrower region, and the test compares the
 * values that reach the sink.
 */
package com.belvovio.watermark.internal.ccitt;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import org.junit.jupiter.api.Test;

import com.belvovio.watermark.internal.c.a.s.internal.imaging.Point2;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorModel2;
import com.belvovio.watermark.internal.media.raster.codec.internal.pipeline.PixelSink;

/**
 * A region narrower than the decoded rows, at the same left edge, takes its own columns of each
 * row, not a run of the buffer.
 */
class TiffCodecShortRegionCopyTest {
    @Test
    void narrowerRegionAtTheSameColumnTakesItsColumns() throws Exception {
        int[] decoded = {0, 1, 2, 3, 4, 5, 6, 7};
        // A one-slot array lets the anonymous sink store its result, since a captured local must
        // be effectively final; the clone keeps the values as they were at the call.
        final int[][] written = new int[1][];
        PixelSink sink = new PixelSink() {
            public void writePixels(ColorModel2 region, int[] pixels, Point2 origin, Point2 end) {
                written[0] = pixels.clone();
            }
        };
        Class<?> type = Class.forName("com.belvovio.watermark.internal.ccitt.TiffCodecShort$StripVisitor$CopyRowVisitor");
        Constructor<?> constructor = type.getDeclaredConstructor(int[].class, PixelSink.class, ColorModel2.class);
        constructor.setAccessible(true);
        Object visitor = constructor.newInstance(decoded, sink, new ColorModel2(0, 0, 4, 2));
        Method visit = type.getDeclaredMethod("visit", ColorModel2.class);
        visit.setAccessible(true);
        visit.invoke(visitor, new ColorModel2(0, 0, 2, 2));
        // The eight values form two rows of four, 0 1 2 3 and 4 5 6 7, so a region two wide at
        // column 0 must take 0 1 and 4 5, not the run 0 1 2 3.
        assertArrayEquals(new int[] {0, 1, 4, 5}, written[0]);
    }
}
