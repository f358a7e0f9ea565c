/*
 * Paints a one-cell-wide anti-diagonal x == 7 - y on each 8x8 tile, with a blended border beside
 * it.
 */
package com.belvovio.watermark.internal.c.a.s.internal.gradient;

class AntiDiagonalPaintContext extends HatchPaintContext {
	public AntiDiagonalPaintContext(GradientBrush2 gradientBrush) {
		super(gradientBrush, true);
	}

	@Override
	protected boolean isPattern(int x, int y) {
		return x == 7 - y;
	}

	@Override
	protected boolean isCorner(int x, int y) {
		return (x == 0 && y == 0) || (x == 7 && y == 7);
	}
}
