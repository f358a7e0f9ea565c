package com.belvovio.watermark.internal.rtf.writer;

/**
 * The margins of a CSS box (CSS 2.1, 8.3), in points, as a paragraph gives them: its left side is
 * the start of its lines, its top the side before its first line. Each side is written only where
 * it is defined.
 */
class BoxSpacing {
	private final double[] sides = new double[4];

	private final boolean[] defined = new boolean[4];

	private static final String[] SIDE_NAMES = {"top", "right", "bottom", "left"};

	/**
	 * The property the sides are written under ("margin"; "padding" for the padding, CSS 2.1 8.4).
	 */
	String getPropertyName() {
		return "margin";
	}

	BoxSpacing newInstance() {
		return new BoxSpacing();
	}

	final void setLeft(double value) {
		sides[3] = value;
	}

	final void setLeftDefined(boolean value) {
		defined[3] = value;
	}

	/**
	 * The sides on the page for a paragraph of the writing mode (0 horizontal, 1 vertical-rl, 2
	 * vertical-lr; CSS Writing Modes Level 3) and direction: right to left, its lines start at the
	 * right; vertical, they run down from the top and follow each other leftwards (vertical-rl)
	 * or rightwards (vertical-lr).
	 */
	BoxSpacing forLevel(int writingMode, boolean rightToLeft) {
		// For each side of the paragraph (top, right, bottom, left), the side of the page it falls on.
		int[] target;
		switch (writingMode) {
		case 1:
			target = new int[] {1, 2, 3, 0};
			break;
		case 2:
			target = new int[] {3, 2, 1, 0};
			break;
		default:
			target = rightToLeft ? new int[] {0, 3, 2, 1} : new int[] {0, 1, 2, 3};
			break;
		}
		BoxSpacing result = newInstance();
		for (int side = 0; side < 4; side++) {
			result.sides[target[side]] = sides[side];
			result.defined[target[side]] = defined[side];
		}
		return result;
	}

	/**
	 * Writes the defined sides to the style, in points.
	 */
	final void applyTo(CssStyle style) {
		for (int side = 0; side < 4; side++) {
			if (defined[side]) {
				style.setLength(getPropertyName() + "-" + SIDE_NAMES[side], sides[side], 4);
			}
		}
	}
}
