package com.belvovio.watermark.internal.rtf.writer;

/**
 * The settings by which a document finds the fonts it names.
 */
public class FontSettings {
}
