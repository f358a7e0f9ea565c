package com.belvovio.watermark.internal.core.api.imaging;

/**
 * Base of the options that an image is exported with; each format's options derive from it.
 */
public abstract class BulletFormat {
}
