package com.belvovio.watermark.internal.engine.api.imaging.impl.core;

/**
 * An image a creator made from a stream, set up once made.
 */
public interface ImageResult {
    void initialize();
}
