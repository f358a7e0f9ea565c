package com.belvovio.watermark.internal.imaging.drawing.graphics;

/**
 * How an image is drawn (colour adjustments); its callers hand it on by type only.
 */
public class ImageAttributes {
}
