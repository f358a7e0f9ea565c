package com.belvovio.watermark.internal.cells;

/**
 * A range of a multiple-range source (ECMA-376 rangeSet): the range and the page item it selects in
 * each page field (-1 none).
 */
class MultiRangeEntry {
    RangeSource rangeSource;
    int[] pageSelections;

    MultiRangeEntry(RangeSource rangeSource, int[] pageSelections) {
        this.rangeSource = rangeSource;
        this.pageSelections = pageSelections;
    }
}
