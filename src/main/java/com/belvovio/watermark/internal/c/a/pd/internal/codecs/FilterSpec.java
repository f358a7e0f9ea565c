package com.belvovio.watermark.internal.c.a.pd.internal.codecs;

import com.belvovio.watermark.internal.c.a.pd.internal.filters.FilterFactory;
import com.belvovio.watermark.internal.c.a.pd.internal.filters.StreamFilter;

/**
 * The filter stream data is written with, by its number in {@link FilterFactory} (2 FlateDecode).
 */
public class FilterSpec {
    private final int kind;

    public FilterSpec(int kind) {
        this.kind = kind;
    }

    public StreamFilter getFilter() {
        return FilterFactory.create(kind);
    }
}
