package com.belvovio.watermark.internal.core.graphics.imaging.impl.dng;

/** One of the two handlers a DNG decoding state keeps; they are made and held by type only. */
public class DecodeHandler {
}
