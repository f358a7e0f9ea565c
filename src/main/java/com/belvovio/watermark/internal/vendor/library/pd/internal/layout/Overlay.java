package com.belvovio.watermark.internal.vendor.library.pd.internal.layout;

/**
 * What is laid over a document's pages.
 */
public class Overlay {
}
