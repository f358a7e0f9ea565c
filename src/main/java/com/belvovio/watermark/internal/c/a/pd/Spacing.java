package com.belvovio.watermark.internal.c.a.pd;

/**
 * The space before or after a paragraph, as the paragraph keeps it.
 */
public class Spacing {
}
