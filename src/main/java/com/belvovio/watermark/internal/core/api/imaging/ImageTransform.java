package com.belvovio.watermark.internal.core.api.imaging;

/**
 * Base of the operations that take an image's pixels and hand on transformed ones.
 */
public abstract class ImageTransform {
}
