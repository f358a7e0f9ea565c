package com.belvovio.watermark.internal.drawing.graphics.imaging;

/**
 * The raw (undecoded) data of an image, for the sources that keep any
 * ({@link Color2#isRawDataAvailable()}).
 */
public class RawData {
}
