package com.belvovio.watermark.internal.vendor.library.pd.internal.stamps;

/**
 * A stamp put on a document's pages.
 */
public class Stamp {
}
