package com.belvovio.watermark.internal.vendor.library.pd.internal.scripting;

/**
 * A script value that holds a native value of type T.
 */
public interface PdfPage<T> {
}
