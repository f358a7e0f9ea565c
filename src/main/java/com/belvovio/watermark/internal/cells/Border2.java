package com.belvovio.watermark.internal.cells;

/**
 * A border whose text a format node formats.
 */
class Border2 {
}
