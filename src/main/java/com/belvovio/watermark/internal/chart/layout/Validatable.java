package com.belvovio.watermark.internal.chart.layout;

/**
 * A warning raised while a document is read, which a {@link SignatureValidator} may turn into an
 * error.
 */
public interface Validatable
{
    /**
     * Shows this warning to the validator, which decides whether it is thrown.
     */
    void validate( SignatureValidator signatureValidator );
}
