package com.belvovio.watermark.internal.rtf.writer;

/**
 * The padding of a CSS box (CSS 2.1, 8.4), in points, written as the margins are.
 */
final class PaddingSpacing extends BoxSpacing {
	@Override
	String getPropertyName() {
		return "padding";
	}

	@Override
	PaddingSpacing forLevel(int writingMode, boolean rightToLeft) {
		return (PaddingSpacing) super.forLevel(writingMode, rightToLeft);
	}

	@Override
	BoxSpacing newInstance() {
		return new PaddingSpacing();
	}
}
