package com.belvovio.watermark.internal.lib.vendor.imaging.impl.parsing;

/**
 * The state that the EMF+ record readers share while they read one metafile.
 */
public class ParseContext {
}
