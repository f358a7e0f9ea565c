package com.belvovio.watermark.internal.rtf.writer;

/**
 * A run of a paragraph whose formatting carries a primary and a secondary attribute value.
 */
public interface IRun {
    AttributeValue getPrimaryValue();

    void setPrimaryValue(AttributeValue value);

    AttributeValue getSecondaryValue();

    void setSecondaryValue(AttributeValue value);
}
