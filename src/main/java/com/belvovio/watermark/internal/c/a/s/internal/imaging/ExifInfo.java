package com.belvovio.watermark.internal.c.a.s.internal.imaging;

/**
 * The Exif data of an image, as its metadata carries it.
 */
public class ExifInfo {
}
