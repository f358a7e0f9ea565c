package com.belvovio.watermark.internal.cells;

/**
 * A range of cells by its first and last column and row (0-based).
 */
class ContentStream {
    int StartColumn;
    int EndColumn;
    int StartRow;
    int EndRow;
}
