package com.belvovio.watermark.internal.cells;

/**
 * The shared-item entries of a row.
 */
class SharedItemInfo {
    java.util.ArrayList entries = new java.util.ArrayList();
}
