package com.belvovio.watermark.internal.cells;

/**
 * A string value of a cell.
 */
class TextValue {
    String text;

    TextValue(String text) {
        this.text = text;
    }
}
