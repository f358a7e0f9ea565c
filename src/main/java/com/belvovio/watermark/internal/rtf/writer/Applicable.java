package com.belvovio.watermark.internal.rtf.writer;

/**
 * Something an Applicator applies.
 */
public interface Applicable {
}
