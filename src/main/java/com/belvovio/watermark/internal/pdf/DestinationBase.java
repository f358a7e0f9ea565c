package com.belvovio.watermark.internal.pdf;

/**
 * A destination (ISO 32000-1, 12.3.2): a view of a page, given explicitly or by name.
 */
public interface DestinationBase {
}
