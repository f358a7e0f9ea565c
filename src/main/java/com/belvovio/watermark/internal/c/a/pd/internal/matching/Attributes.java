package com.belvovio.watermark.internal.c.a.pd.internal.matching;

/**
 * A visitor over the style rules that match an element. Its callers only name it in signatures.
 */
public class Attributes {
}
