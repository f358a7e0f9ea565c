package com.belvovio.watermark.internal.c.a.pd.internal.syntax;

import com.belvovio.watermark.internal.vendor.library.pd.internal.services.IService;

/**
 * The CSS parser among a context's services. Its callers only look it up and hand it on.
 */
public interface ParserService extends IService {
}
