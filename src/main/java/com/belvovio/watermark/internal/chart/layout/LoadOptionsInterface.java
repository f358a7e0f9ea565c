package com.belvovio.watermark.internal.chart.layout;

/**
 * The options a presentation is loaded with, as LoadOptions implements it.
 */
public interface LoadOptionsInterface {
    boolean getOnlyLoadDocumentProperties();

    /** The callback the load's warnings are validated against, or null. */
    SignatureValidator getEncryptionInfo();
}
