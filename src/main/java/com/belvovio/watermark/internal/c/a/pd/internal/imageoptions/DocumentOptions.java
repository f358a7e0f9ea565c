package com.belvovio.watermark.internal.c.a.pd.internal.imageoptions;

/**
 * The settings a multi-page document is saved with.
 */
public class DocumentOptions {
}
