package com.belvovio.watermark.internal.util;

/**
 * The macros (the VBA project) a document carries; the document only keeps it and tells whether
 * it has one.
 */
public class MacroCollection {
}
