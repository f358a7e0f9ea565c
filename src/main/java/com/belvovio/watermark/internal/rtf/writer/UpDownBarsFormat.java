package com.belvovio.watermark.internal.rtf.writer;

/**
 * The band formats of a surface chart group (its slot 34).
 */
class UpDownBarsFormat extends BandFormats {
}
