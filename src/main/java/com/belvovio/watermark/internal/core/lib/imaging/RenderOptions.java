package com.belvovio.watermark.internal.core.lib.imaging;

/**
 * What raw pixels are rendered for.
 */
public class RenderOptions {
}
