package com.belvovio.watermark.internal.cells;

/**
 * A row of a cache's source rows: its shared-item entries.
 */
class RowEntry {
    SharedItemInfo sharedInfo;
}
