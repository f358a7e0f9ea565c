package com.belvovio.watermark.internal.core.engine.pd.internal.css;

/**
 * The value of a counter() or counters() function of CSS (DOM Level 2 Style, 2.2 interface Counter).
 */
public interface Counter {
}
