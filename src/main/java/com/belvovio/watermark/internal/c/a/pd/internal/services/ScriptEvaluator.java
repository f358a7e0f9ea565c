package com.belvovio.watermark.internal.c.a.pd.internal.services;

import com.belvovio.watermark.internal.vendor.library.pd.internal.services.IService;

/**
 * Runs the source of a document's scripts.
 */
public interface ScriptEvaluator extends IService {
    void evaluate(String source);
}
