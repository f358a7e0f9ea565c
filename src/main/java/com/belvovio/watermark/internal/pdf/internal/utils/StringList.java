package com.belvovio.watermark.internal.pdf.internal.utils;

/** A fixed list of names, in the order given. */
public final class StringList {
    private final String[] items;

    public StringList(String... items) {
        this.items = items.clone();
    }
}
