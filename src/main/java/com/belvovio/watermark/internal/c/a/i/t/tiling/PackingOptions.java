package com.belvovio.watermark.internal.c.a.i.t.tiling;

/**
 * How an image unpacker lays out its pixels: whether a pixel of no alpha of its own is made opaque.
 */
class PackingOptions {
	private boolean opaqueWithoutAlpha = true;

	boolean isOpaqueWithoutAlpha() {
		return opaqueWithoutAlpha;
	}
}
