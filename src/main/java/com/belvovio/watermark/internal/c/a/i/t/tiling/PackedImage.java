package com.belvovio.watermark.internal.c.a.i.t.tiling;

/**
 * An image of packed ARGB pixels, rows one after another, of the given width.
 */
class PackedImage {
	private final int[] pixels;
	private final int width;

	PackedImage(int[] pixels, int width) {
		this.pixels = pixels;
		this.width = width;
	}

	int getWidth() {
		return width;
	}

	/** The number of whole rows; 0 for an image of no width. */
	int getHeight() {
		return width == 0 ? 0 : pixels.length / width;
	}
}
