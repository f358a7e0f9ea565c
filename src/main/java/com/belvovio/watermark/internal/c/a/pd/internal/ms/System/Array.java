package com.belvovio.watermark.internal.c.a.pd.internal.ms.System;

import com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray;

/**
 * .NET System.Array steps under the name this code uses.
 */
public final class Array {
    private Array() {
    }

    /**
     * Copies the count of elements from the source index of one array to the destination index
     * of another (Array.Copy).
     */
    public static void copy(SystemArray source, int sourceIndex, SystemArray destination, int destinationIndex, int length) {
        SystemArray.copy(source, sourceIndex, destination, destinationIndex, length);
    }
}
