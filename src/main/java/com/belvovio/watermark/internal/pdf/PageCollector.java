package com.belvovio.watermark.internal.pdf;

/**
 * What visits pages to gather something from each.
 */
public interface PageCollector {
    void collect(Page page);
}
