package com.belvovio.watermark.internal.util;

public class IntLists {
    public static Object toArrayList(int[] value) {
        return null;
    }
}
