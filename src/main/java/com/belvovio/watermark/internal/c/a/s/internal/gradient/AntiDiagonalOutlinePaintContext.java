/*
 * Paints an 8x8 hatch tile whose dark cells are the anti-diagonal x == 7 - y plus its four-way
 * neighbours, which gives a thicker line; with no border, every other cell is light.
 */
package com.belvovio.watermark.internal.c.a.s.internal.gradient;

class AntiDiagonalOutlinePaintContext extends HatchPaintContext {
	public AntiDiagonalOutlinePaintContext(GradientBrush2 gradientBrush) {
		super(gradientBrush, false);
	}

	private boolean isAntiDiagonal(int x, int y) {
		return x == 7 - y;
	}

	@Override
	protected boolean isPattern(int x, int y) {
		return isAntiDiagonal(x, y) || isEdge(x, y);
	}

	@Override
	protected boolean isEdge(int x, int y) {
		// Corners (0,0) and (7,7) touch the line only across the tile seam, which the unwrapped
		// neighbour checks miss.
		return isAntiDiagonal(x + 1, y) || isAntiDiagonal(x - 1, y) || isAntiDiagonal(x, y + 1) || isAntiDiagonal(x, y - 1) || isCorner(x, y);
	}

	@Override
	protected boolean isCorner(int x, int y) {
		return (x == 0 && y == 0) || (x == 7 && y == 7);
	}
}
