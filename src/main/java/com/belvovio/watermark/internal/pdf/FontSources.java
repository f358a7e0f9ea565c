package com.belvovio.watermark.internal.pdf;

/**
 * The places fonts are looked for (font folders and files); a font provider is given them.
 */
public class FontSources {
}
