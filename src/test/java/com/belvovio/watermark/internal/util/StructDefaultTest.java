/*
 * Checks that an array created for a struct type such as PointF holds a separate zeroed instance
 * in each slot. It also checks that TypeUtils gives 0 as the default for int and null for a
 * reference type like String.
 */
package com.belvovio.watermark.internal.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

import com.belvovio.watermark.internal.c.a.s.internal.imaging.PointF;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;

class StructDefaultTest {
    @Test
    void arraysOfStructsHoldOneDefaultStructPerSlot() {
        // createInstance gets the PointF type and a length of 3; castArray turns the result into a
        // PointF[].
        PointF[] points = (PointF[]) ArrayUtil.castArray(ArrayUtil.createInstance(TypeUtils.typeOf(PointF.class), 3));
        assertNotNull(points[0]);
        assertNotSame(points[0], points[1]);
        assertNotSame(points[1], points[2]);
        assertEquals(0f, points[2].getX());
        // The int default comes back boxed as Integer 0.
        assertEquals(Integer.valueOf(0), TypeUtils.getDefaultValue(int.class));
        assertNull(TypeUtils.getDefaultValue(String.class));
    }
}
