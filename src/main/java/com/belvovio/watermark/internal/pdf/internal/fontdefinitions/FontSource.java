package com.belvovio.watermark.internal.pdf.internal.fontdefinitions;

/**
 * Where the data of a font file is found: a file on disk or bytes in memory.
 */
public abstract class FontSource {
}
