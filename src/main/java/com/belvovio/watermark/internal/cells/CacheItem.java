package com.belvovio.watermark.internal.cells;

/**
 * An item of a cache field (ECMA-376 sharedItems): its value and whether it is shown.
 */
class CacheItem {
    Object value;
    boolean visible = true;
}
