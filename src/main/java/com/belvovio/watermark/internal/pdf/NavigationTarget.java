package com.belvovio.watermark.internal.pdf;

/**
 * An explicit destination (ISO 32000-1, 12.3.2.2): a page and how to show it.
 */
public interface NavigationTarget extends DestinationBase {
}
