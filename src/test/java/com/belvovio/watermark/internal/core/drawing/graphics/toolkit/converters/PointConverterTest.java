/*
 * Checks that PointConverter.toPointsWithStart returns an array one longer than its input, with
 * the separate start point at index 0 and the input points after it. Coordinates are carried from
 * PointD into Color3's float x and y.
 */
package com.belvovio.watermark.internal.core.drawing.graphics.toolkit.converters;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.belvovio.watermark.internal.c.a.s.internal.imaging.PointD;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color3;

import org.junit.jupiter.api.Test;

class PointConverterTest {

    /** The start point leads the points (it was copied into an empty slot, which threw). */
    @Test
    void putsTheStartPointFirst() {
        // One input point (3, 4) and start (1, 2) must give two entries, start first, so the start
        // cannot overwrite or drop the input point.
        Color3[] points = PointConverter.toPointsWithStart(new PointD[] { new PointD(3, 4) }, new Color3(1f, 2f));
        assertEquals(2, points.length);
        assertEquals(1f, points[0].getX());
        assertEquals(2f, points[0].getY());
        assertEquals(3f, points[1].getX());
        assertEquals(4f, points[1].getY());
    }
}
