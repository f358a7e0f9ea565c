package com.belvovio.watermark.internal.rtf.writer;

/**
 * What holds the fill of a shape, as its fill format reads and writes it.
 */
interface FillSource {
    FillBase getFill();
}
