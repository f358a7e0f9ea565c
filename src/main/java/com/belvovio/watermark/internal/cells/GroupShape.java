package com.belvovio.watermark.internal.cells;

/**
 * A shape that holds text: the text's bytes and whether it has any.
 */
class GroupShape extends Shape {
    byte[] textBytes;
    boolean hasText;
}
