package com.belvovio.watermark.internal.c.a.pd.internal.filters;

/**
 * A standard stream filter (ISO 32000-1, 7.4, Table 6), by the name a stream dictionary's /Filter
 * entry gives it.
 */
public final class StreamFilter extends PdfFilter {
    private final String name;

    StreamFilter(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
