package com.belvovio.watermark.internal.vendor.library.pd.internal.services;

/**
 * Runs a document's script source.
 */
public interface ScriptingService extends IService {
    Object evaluate(String source);
}
