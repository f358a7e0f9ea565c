/*
 * Marks both diagonals of an 8-by-8 hatch cell (x == y or x == 7 - y), and the cell's four corners
 * as corners.
 */
package com.belvovio.watermark.internal.c.a.s.internal.gradient;

class DiagonalPattern extends HatchPaintContext {

	public DiagonalPattern(GradientBrush2 brush) {
		super(brush, true);
	}

	@Override
	protected boolean isPattern(int x, int y) {
		return (x == y || x == (7 - y));
	}

	@Override
	protected boolean isCorner(int x, int y) {
		return (Math.abs(x - y) == 7) || (x == 0 && y == 0) || (x == 7 && y == 7);
	}

}
