package com.belvovio.watermark.internal.cells;

/**
 * How formatting is copied from one object to another.
 */
class CopyOptions {
}
