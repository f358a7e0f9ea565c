package com.belvovio.watermark.internal.cells;

/**
 * The value a reference resolved to, kept so that it is resolved once.
 */
class ValueCache
{
    CellValue value;
}
