package com.belvovio.watermark.internal.pdf;

/**
 * The options of a font in a document.
 */
public interface FontOptions
{
    /**
     * Whether a failure to embed the font is reported to the font's descriptor.
     */
    boolean getNotifyAboutFontEmbeddingError();
}
