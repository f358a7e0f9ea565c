package com.belvovio.watermark.internal.vendor.library.pd.internal.services;

/**
 * The entities of a document.
 */
public interface EntityService extends IService {
}
