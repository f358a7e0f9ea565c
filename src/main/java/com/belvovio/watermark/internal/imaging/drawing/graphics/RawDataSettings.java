package com.belvovio.watermark.internal.imaging.drawing.graphics;

/**
 * The layout of the raw data an image hands over; its callers name it by type only.
 */
public class RawDataSettings {
}
