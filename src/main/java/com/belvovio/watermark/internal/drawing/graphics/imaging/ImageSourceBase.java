package com.belvovio.watermark.internal.drawing.graphics.imaging;

/**
 * The base of the image sources ({@link Color2}): each subclass loads the pixels of its format.
 */
public abstract class ImageSourceBase implements Color2 {
}
