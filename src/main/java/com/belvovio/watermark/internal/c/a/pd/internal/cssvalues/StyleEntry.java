package com.belvovio.watermark.internal.c.a.pd.internal.cssvalues;

/**
 * A style sheet entry. Its callers only name it in signatures.
 */
public class StyleEntry {
}
