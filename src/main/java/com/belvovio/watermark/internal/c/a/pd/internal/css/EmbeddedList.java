package com.belvovio.watermark.internal.c.a.pd.internal.css;

/**
 * An element whose style attribute carries declarations of its own (CSSOM, ElementCSSInlineStyle).
 * Each element reads that style under its own members.
 */
public interface EmbeddedList {
}
