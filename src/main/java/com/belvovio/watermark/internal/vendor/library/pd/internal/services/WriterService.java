package com.belvovio.watermark.internal.vendor.library.pd.internal.services;

/**
 * The settings of writing a document: the name of the encoding set for it, or null when none is
 * set.
 */
public interface WriterService extends IService {
    String getEncodingName();

    /** Sets the name of the encoding the document is written in. */
    void setEncoding(String value);

    /** The medium the document is written for (CSS 2.1 7.3, "print", "screen"...), or null when none is set. */
    String getMedia();
}
