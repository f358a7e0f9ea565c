package com.belvovio.watermark.internal.rtf.writer;

/**
 * What holds the DrawingML fill of a shape (its shape properties).
 */
interface DmlFillSource {
    Fill getDmlFill();
}
