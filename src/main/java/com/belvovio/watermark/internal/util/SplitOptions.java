package com.belvovio.watermark.internal.util;

/** How a split treats empty substrings: keep them, or drop them. */
public final class SplitOptions {
    public static final int NONE = 0;
    public static final int REMOVE_EMPTY_ENTRIES = 1;

    private SplitOptions() {
    }
}
