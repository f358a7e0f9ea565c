package com.belvovio.watermark.internal.vendor.library.pd.internal.services;

/**
 * The page settings of a document's layout.
 */
public interface PageProperties extends IService {
}
