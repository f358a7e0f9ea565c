package com.belvovio.watermark.internal.imaging.core.graphics.options;

/**
 * The options of saving an image as a raster bitmap (a BMP file, 24 bits a pixel); its callers
 * only pass it on.
 */
public class RasterOptions {
}
