package com.belvovio.watermark.internal.core.graphics.imaging.impl.dng;

/** The frame a DNG decoding pass works on; the decoding state holds it by type only. */
public class Frame {
}
