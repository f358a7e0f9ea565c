package com.belvovio.watermark.internal.c.a.i.t.tiling;

/**
 * A sample of a plane at a point: its coordinates and value.
 */
class PixelSample {
	private double x;
	private double y;
	private double value;

	double getX() {
		return x;
	}

	void setX(double value) {
		x = value;
	}

	double getY() {
		return y;
	}

	void setY(double value) {
		y = value;
	}

	double getValue() {
		return value;
	}

	void setValue(double value) {
		this.value = value;
	}
}
