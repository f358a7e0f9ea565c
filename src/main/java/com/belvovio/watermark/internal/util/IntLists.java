/*
 * Copies an int array into a new boxed ArrayList, keeping element order.
 */
package com.belvovio.watermark.internal.util;

import java.util.ArrayList;

/** Lists of ints. */
public final class IntLists {
    private IntLists() {
    }

    public static ArrayList<Integer> toArrayList(int[] values) {
        // Sized to the array, so adds never regrow it.
        ArrayList<Integer> list = new ArrayList<Integer>(values.length);
        for (int value : values) {
            list.add(value);
        }
        return list;
    }
}
