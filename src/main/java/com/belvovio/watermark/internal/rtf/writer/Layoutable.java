package com.belvovio.watermark.internal.rtf.writer;

/**
 * The square root used by layout measures.
 */
interface Layoutable {
    double sqrt(double value);
}
