package com.belvovio.watermark.internal.cells;

/**
 * A PivotTable of a worksheet: the cache it reads.
 */
class ShapeTypeC {
    PivotCacheBase pivotCache;
}
