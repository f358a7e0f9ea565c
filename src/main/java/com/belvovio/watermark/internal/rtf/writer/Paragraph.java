/*
 * Contract for requesting a dictionary by its name.
 */
package com.belvovio.watermark.internal.rtf.writer;

public interface Paragraph {
    void requestDictionary(final String name) throws Exception;
}
