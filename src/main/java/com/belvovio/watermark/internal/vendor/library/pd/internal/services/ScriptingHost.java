package com.belvovio.watermark.internal.vendor.library.pd.internal.services;

/**
 * What hosts a document's scripts.
 */
public interface ScriptingHost {
}
