package com.belvovio.watermark.internal.c.a.s.internal.pdfwriter;

/**
 * The object pool the save options hold.
 */
public class AppearanceContext {
}
