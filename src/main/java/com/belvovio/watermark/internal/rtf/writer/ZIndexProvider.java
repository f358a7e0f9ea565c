package com.belvovio.watermark.internal.rtf.writer;

/**
 * The CSS z-index of a floating shape: its z-order among the document's shapes (VML z-index,
 * DrawingML relativeHeight), below the text (negative) for a shape behind it.
 */
final class ZIndexProvider
{
	int getZIndex(ShapeElement shape)
	{
		int order = Math.abs(shape.getZOrder());
		return shape.getBehindText() ? -order - 1 : order + 1;
	}
}
