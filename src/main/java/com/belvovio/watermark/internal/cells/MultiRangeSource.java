package com.belvovio.watermark.internal.cells;

/**
 * A source of several worksheet ranges (ECMA-376 consolidation, source type 4): the page fields'
 * items and the ranges.
 */
class MultiRangeSource extends CacheSource {
    Object[][] pageItems;
    MultiRangeEntry[] ranges;

    MultiRangeSource(MultiRangeEntry[] ranges, Object[][] pageItems) {
        super((byte) 4);
        this.ranges = ranges;
        this.pageItems = pageItems;
    }
}
