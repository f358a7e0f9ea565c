package com.belvovio.watermark;

/**
 * Content that holds a hyperlink (as a word-processing shape does).
 */
public interface FieldCode
{
    /**
     * Gets the hyperlink url.
     */
    String getHyperlink();

    /**
     * Sets the hyperlink url.
     */
    void setHyperlink( String value );
}
