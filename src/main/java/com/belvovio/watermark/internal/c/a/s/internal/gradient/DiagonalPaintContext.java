/*
 * Paints a one-cell diagonal x == y on each 8x8 tile, edged by a border blended from both colours.
 */
package com.belvovio.watermark.internal.c.a.s.internal.gradient;

class DiagonalPaintContext extends HatchPaintContext {
	public DiagonalPaintContext(GradientBrush2 gradientBrush) {
		super(gradientBrush, true);
	}

	@Override
	protected boolean isPattern(int x, int y) {
		return x == y;
	}

	@Override
	protected boolean isCorner(int x, int y) {
		return Math.abs(x - y) == 7;
	}
}
