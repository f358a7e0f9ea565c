package com.belvovio.watermark.internal.vendor.library.pd.internal.services;

/**
 * The page settings of a document's layout.
 */
public interface PageProperties extends IService {
    /** The size of the page the document is laid out on. */
    com.belvovio.watermark.internal.lib.core.pd.internal.css.Size getPageSize();

    /** The size of the page, as getPageSize gives it. */
    default com.belvovio.watermark.internal.lib.core.pd.internal.css.Size getBounds() {
        return getPageSize();
    }
}
