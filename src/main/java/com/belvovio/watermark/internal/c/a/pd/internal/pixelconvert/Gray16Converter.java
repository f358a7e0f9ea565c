package com.belvovio.watermark.internal.c.a.pd.internal.pixelconvert;

/**
 * A converter of the registry of {@link PixelConverter}; it converts through 32-bit ARGB as its
 * base does, from the source to the destination format it is configured with.
 */
public class Gray16Converter extends PixelConverterBase {
}
