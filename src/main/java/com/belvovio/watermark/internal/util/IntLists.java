package com.belvovio.watermark.internal.util;

public class IntLists {
    public static java.util.ArrayList<Integer> toArrayList(int[] value) {
        return null;
    }
}
