package com.belvovio.watermark.internal.rtf.writer;

/**
 * The format of up or down bars.
 */
class UpDownBarsFormat {
}
