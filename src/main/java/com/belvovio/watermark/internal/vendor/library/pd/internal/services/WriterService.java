package com.belvovio.watermark.internal.vendor.library.pd.internal.services;

/**
 * The settings of writing a document: the name of the encoding set for it, or null when none is
 * set.
 */
public interface WriterService extends IService {
    String getEncodingName();

    /** Sets the name of the encoding the document is written in. */
    void setEncoding(String value);

    /**
     * Sets the name of the language the document is written in (a language tag, BCP 47, as the
     * HTML lang attribute takes it).
     */
    void setName(String value);

    /** The medium the document is written for (CSS 2.1 7.3, "print", "screen"...), or null when none is set. */
    String getMedia();
}
