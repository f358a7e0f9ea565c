package com.belvovio.watermark.internal.imaging.drawing.graphics;

/**
 * Receives the raw data an image hands over; its callers name it by type only.
 */
public interface RawDataListener {
}
