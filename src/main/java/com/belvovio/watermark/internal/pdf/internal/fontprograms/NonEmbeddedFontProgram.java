package com.belvovio.watermark.internal.pdf.internal.fontprograms;

/**
 * A font program that is not embedded in the file: a standard 14 font or one the reader finds
 * outside the file (ISO 32000-1, 9.6.2.2, 9.9).
 */
public abstract class NonEmbeddedFontProgram extends FontProgram
{
}
