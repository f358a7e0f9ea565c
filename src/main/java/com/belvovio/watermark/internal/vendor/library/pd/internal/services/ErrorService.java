package com.belvovio.watermark.internal.vendor.library.pd.internal.services;

/**
 * What receives the errors of loading a document's resources.
 */
public interface ErrorService extends IService {
}
