package com.belvovio.watermark.internal.cells;

/**
 * The definition part of a PivotTable cache (ECMA-376 pivotCacheDefinition).
 */
class CacheDefinition {
}
