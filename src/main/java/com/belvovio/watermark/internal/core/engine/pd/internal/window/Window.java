package com.belvovio.watermark.internal.core.engine.pd.internal.window;

/**
 * The global object of a browsing context (HTML, 7.2 the Window object).
 */
public interface Window {
}
