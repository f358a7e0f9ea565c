package com.belvovio.watermark.internal.util;

/** The two-way string and code map ({@link StringIntMap}) under the name this code calls it by. */
public class KeywordMap extends StringIntMap {
    public KeywordMap() {
    }
}
