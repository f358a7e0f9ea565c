package com.belvovio.watermark.internal.cells;

/**
 * A reference read from a record, as its text, and the value that follows it.
 */
class ReferenceInfo {
    String reference;
    Object value;
}
