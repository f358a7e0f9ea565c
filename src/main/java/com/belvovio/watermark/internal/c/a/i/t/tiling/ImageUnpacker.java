package com.belvovio.watermark.internal.c.a.i.t.tiling;

import com.belvovio.watermark.internal.exceptions.ArgumentException;

/**
 * Turns packed pixels, one int a pixel with bpp significant bits, into ARGB pixels: 32 bits are
 * ARGB already; 24 bits are RGB, given an opaque alpha; 8 bits and fewer are grey levels, spread
 * to 0..255 on all three colour channels.
 */
class ImageUnpacker {
	private final PackingOptions options;

	ImageUnpacker(PackingOptions options) {
		this.options = options;
	}

	int[] unpack(int[] pixels, int width, int height, int bpp) {
		int count = width * height;
		if (pixels.length < count) {
			throw new ArgumentException("pixels");
		}
		int[] result = new int[count];
		for (int i = 0; i < count; i++) {
			int pixel = pixels[i];
			if (bpp >= 32) {
				result[i] = pixel;
			} else if (bpp >= 24) {
				result[i] = (pixel & 0xFFFFFF) | (options.isOpaqueWithoutAlpha() ? 0xFF000000 : 0);
			} else {
				int max = (1 << bpp) - 1;
				int grey = ((pixel & max) * 255) / max;
				result[i] = (grey << 16) | (grey << 8) | grey | (options.isOpaqueWithoutAlpha() ? 0xFF000000 : 0);
			}
		}
		return result;
	}
}
