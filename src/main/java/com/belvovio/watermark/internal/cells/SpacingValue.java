package com.belvovio.watermark.internal.cells;

/**
 * A paragraph spacing: its value and the unit it is in (0 points, 1 percent of a line, as
 * ECMA-376 spcPts and spcPct).
 */
class SpacingValue {
    double value;
    int sizeType;
}
