package com.belvovio.watermark.internal.c.a.i.t.tiling;

/**
 * Joins four byte planes ([row][column]; alpha, red, green, blue) back into ARGB pixels, rows one
 * after another, as {@link ChannelSplitter} split them.
 */
final class PlaneMerger {
	private PlaneMerger() {
	}

	/** height[0] is set to the planes' row count. */
	static int[] merge(byte[][] alpha, byte[][] red, byte[][] green, byte[][] blue, int[] height) {
		int rows = alpha.length;
		int width = rows == 0 ? 0 : alpha[0].length;
		int[] pixels = new int[rows * width];
		for (int y = 0; y < rows; y++) {
			for (int x = 0; x < width; x++) {
				pixels[y * width + x] = ((alpha[y][x] & 0xFF) << 24) | ((red[y][x] & 0xFF) << 16)
						| ((green[y][x] & 0xFF) << 8) | (blue[y][x] & 0xFF);
			}
		}
		height[0] = rows;
		return pixels;
	}
}
