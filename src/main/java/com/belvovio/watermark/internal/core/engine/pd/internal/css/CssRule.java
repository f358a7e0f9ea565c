package com.belvovio.watermark.internal.core.engine.pd.internal.css;

/**
 * A rule of a style sheet (DOM Level 2 Style, 2.2 interface CSSRule).
 */
public interface CssRule {
}
