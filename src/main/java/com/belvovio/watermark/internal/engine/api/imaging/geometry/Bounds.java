package com.belvovio.watermark.internal.engine.api.imaging.geometry;

/**
 * A rectangle of an image a creator is given (the part to load, and the part visible).
 */
public class Bounds {
}
