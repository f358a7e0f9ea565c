package com.belvovio.watermark.internal.core.lib.imaging;

/**
 * The form of a source's raw pixels.
 */
public class RenderState {
}
