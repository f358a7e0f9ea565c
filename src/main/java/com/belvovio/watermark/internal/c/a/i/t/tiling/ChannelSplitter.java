package com.belvovio.watermark.internal.c.a.i.t.tiling;

/**
 * Splits ARGB pixels (rows one after another) into four planes of bytes, one a channel in the
 * order alpha, red, green, blue; a plane is indexed [row][column].
 */
class ChannelSplitter {
	private final byte[][][] planes = new byte[4][][];

	ChannelSplitter(int[] pixels, int height) {
		int width = height == 0 ? 0 : pixels.length / height;
		for (int c = 0; c < 4; c++) {
			planes[c] = new byte[height][width];
		}
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int pixel = pixels[y * width + x];
				planes[0][y][x] = (byte) (pixel >>> 24);
				planes[1][y][x] = (byte) (pixel >>> 16);
				planes[2][y][x] = (byte) (pixel >>> 8);
				planes[3][y][x] = (byte) pixel;
			}
		}
	}

	byte[][] getFirstPlane() {
		return planes[0];
	}

	byte[][] getSecondPlane() {
		return planes[1];
	}

	byte[][] getThirdPlane() {
		return planes[2];
	}

	byte[][] getFourthPlane() {
		return planes[3];
	}
}
