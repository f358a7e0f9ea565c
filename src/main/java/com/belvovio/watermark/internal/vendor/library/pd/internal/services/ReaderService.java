package com.belvovio.watermark.internal.vendor.library.pd.internal.services;

/**
 * The settings of reading a document.
 */
public interface ReaderService extends IService {
}
