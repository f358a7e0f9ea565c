package com.belvovio.watermark.internal.c.a.pd.internal.styling;

/**
 * The style data of a node or document. Its callers only name it in signatures.
 */
public class StyleData {
}
