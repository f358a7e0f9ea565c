package com.belvovio.watermark.internal.core.engine.pd.internal.context;

/**
 * Where a property value is resolved (XSL 1.1, 5.1: the formatting object and its property list).
 */
public interface ResolveContext {
}
