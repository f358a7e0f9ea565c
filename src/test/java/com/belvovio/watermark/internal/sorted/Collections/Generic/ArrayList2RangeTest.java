/*
 * Checks that an ArrayList2 of boxed numbers converts back to a primitive array, both for doubles
 * after an ascending sort and for bytes appended from wrapped arrays.
 */
package com.belvovio.watermark.internal.sorted.Collections.Generic;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import org.junit.jupiter.api.Test;

import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.lookup.Collections.SyncCollection;
import com.belvovio.watermark.internal.util.TypeUtils;

class ArrayList2RangeTest {
    @Test
    void sortedItemsComeBackAsAPrimitiveArray() {
        ArrayList2 roots = new ArrayList2();
        roots.addItem(2.5);
        roots.addItem(-1.0);
        roots.addItem(0.25);
        roots.sort();
        // toArray with the double type gives an array that castArray turns into a double[], and
        // the 0.0 delta asks for exact values.
        assertArrayEquals(new double[] { -1.0, 0.25, 2.5 }, (double[]) ArrayUtil.castArray(roots.toArray(TypeUtils.typeOf(double.class))), 0.0);
    }

    @Test
    void rangesOfAnArrayAreAppendedAndCastBack() {
        ArrayList2 bytes = new ArrayList2();
        bytes.addAll((SyncCollection) ArrayUtil.wrap(new byte[] { 1, 2 }));
        bytes.addAll((SyncCollection) ArrayUtil.wrap(new byte[] { (byte) 0xB0 }));
        // 0xB0 is -80 as a Java byte, so the last element checks that its sign survives the trip
        // through the list.
        assertArrayEquals(new byte[] { 1, 2, (byte) 0xB0 }, TypeUtils.cast(bytes.toArray(TypeUtils.typeOf(byte.class)), byte[].class));
    }
}
