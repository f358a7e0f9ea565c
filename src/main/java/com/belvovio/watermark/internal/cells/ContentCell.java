package com.belvovio.watermark.internal.cells;

/**
 * The picture of a shape's picture fill, by its zero-based index in the blip store (-1 none).
 */
class ContentCell {
    int imageIndex = -1;
}
