package com.belvovio.watermark.internal.cells;

/**
 * A source of the items of a drop-down list, told apart by its type.
 */
class RangeSource {
}
