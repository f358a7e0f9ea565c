package com.belvovio.watermark.internal.c.a.pd.internal.colorconvert;

/**
 * The options of a document conversion that its glyph collectors read: how Private Use Area
 * characters of the text are treated (0 left as they are, 1 each handed to the conversion, 2
 * replaced where a replacement is known).
 */
public class ConversionOptions {
    private final int puaTextProcessingStrategy;

    public ConversionOptions(int puaTextProcessingStrategy) {
        this.puaTextProcessingStrategy = puaTextProcessingStrategy;
    }

    public int getPuaTextProcessingStrategy() {
        return puaTextProcessingStrategy;
    }
}
