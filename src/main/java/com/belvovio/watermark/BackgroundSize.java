/*
 * Holds a background size as a background option, checked on construction so that width and height
 * are either both zero or both positive.
 */
package com.belvovio.watermark;

import com.belvovio.watermark.internal.exceptions.ArgumentException;

class BackgroundSize implements IBackgroundOption {

	private int width;
	private int height;

	BackgroundSize(int width, int height) {
		// Negative input is clamped to 0 before the checks, so (-5, 0) becomes (0, 0) and passes,
		// while (0, 10) throws for the width.
		this.setWidth((width > 0) ? width : 0);
		this.setHeight((height > 0) ? height : 0);

		if (this.getWidth() == 0 && this.getHeight() > 0) {
			throw new ArgumentException("Background width must be greater than 0.", "backgroundWidth");
		}

		if (this.getWidth() > 0 && this.getHeight() == 0) {
			throw new ArgumentException("Background height must be greater than 0.", "backgroundHeight");
		}
	}

	final int getWidth() {
		return width;
	}

	private void setWidth(int value) {
		this.width = value;
	}

	final int getHeight() {
		return height;
	}

	private void setHeight(int value) {
		this.height = value;
	}

}
