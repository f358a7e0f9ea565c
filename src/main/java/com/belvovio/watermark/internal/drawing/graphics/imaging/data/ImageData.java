package com.belvovio.watermark.internal.drawing.graphics.imaging.data;

/**
 * The source of an image's pixels, as an encoder is given it; the encoders here take the pixels
 * themselves and only hold it.
 */
public class ImageData {
}
