package com.belvovio.watermark.internal.c.a.i.t.tiling;

/**
 * A filtered value and the pixel it belongs at.
 */
class InterpolatedPixel {
	private int x;
	private int y;
	private double value;

	int getX() {
		return x;
	}

	void setX(int value) {
		x = value;
	}

	int getY() {
		return y;
	}

	void setY(int value) {
		y = value;
	}

	double getValue() {
		return value;
	}

	void setValue(double value) {
		this.value = value;
	}
}
