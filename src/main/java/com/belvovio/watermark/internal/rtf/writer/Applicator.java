/*
 * Callback contract that applies some action to an Applicable object.
 */
package com.belvovio.watermark.internal.rtf.writer;

public interface Applicator {
    void apply(final Applicable applicable) throws Exception;
}
