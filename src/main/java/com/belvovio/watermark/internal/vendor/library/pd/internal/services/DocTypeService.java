package com.belvovio.watermark.internal.vendor.library.pd.internal.services;

/**
 * The document types of a document.
 */
public interface DocTypeService extends IService {
}
