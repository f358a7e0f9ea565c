package com.belvovio.watermark.internal.thirdparty.engine.graphics.internals.psdimage;

/**
 * A layer of a PSD image.
 */
public class Slot {
}
