/*
 * Contract that measures a LayoutAdapter and returns an integer.
 */
package com.belvovio.watermark.internal.rtf.writer;

public interface Measurer {
    int measure(final LayoutAdapter adapter) throws Exception;
}
