package com.belvovio.watermark.internal.c.a.pd.internal.filters;

/**
 * A stream filter (ISO 32000-1, 7.4) as the stream writers take it: the name that a stream
 * dictionary's /Filter entry gives it.
 */
public abstract class PdfFilter {
    protected PdfFilter() {
    }

    public abstract String getName();
}
