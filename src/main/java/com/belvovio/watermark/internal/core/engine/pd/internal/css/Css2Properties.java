package com.belvovio.watermark.internal.core.engine.pd.internal.css;

/**
 * The CSS 2 properties of a declaration block as attributes (DOM Level 2 Style, 2.3 interface CSS2Properties).
 */
public interface Css2Properties {
}
