package com.belvovio.watermark.internal.engine.api.imaging.impl.core;

/**
 * The options a creator's factory makes an image with, made by the creator from the load options.
 */
public class CreatorOptions {
}
