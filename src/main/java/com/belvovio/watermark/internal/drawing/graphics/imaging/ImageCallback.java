package com.belvovio.watermark.internal.drawing.graphics.imaging;

/** Takes the ARGB pixels of the areas of an image a loader hands on. */
public interface ImageCallback extends com.belvovio.watermark.internal.core.api.imaging.PixelSink {
}
