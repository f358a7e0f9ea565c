package com.belvovio.watermark.internal.c.a.pd.internal.styles;

/**
 * Starts loading the style sheets of a document.
 */
public interface StyleLoader {
    void start();
}
