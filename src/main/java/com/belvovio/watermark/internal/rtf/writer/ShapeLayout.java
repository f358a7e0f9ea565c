package com.belvovio.watermark.internal.rtf.writer;

/**
 * A shape's place in the coordinates of the block that anchors it: a shape in a group stands in
 * the group's coordinate space (VML coordorigin, coordsize), mapped onto the group's box at each
 * level up.
 */
final class ShapeLayout
{
	private ShapeLayout()
	{
	}

	static double getAbsoluteLeft(ShapeElement shape)
	{
		double x = shape.getLeft();
		for (RtfNode node = shape.getParentNode(); node instanceof ShapeElement; node = node.getParentNode())
		{
			ShapeElement group = (ShapeElement) node;
			double scale = group.getCoordWidth() != 0 ? group.getWidth() / group.getCoordWidth() : 1.0;
			x = group.getLeft() + (x - group.getCoordOriginX()) * scale;
		}
		return x;
	}

	static double getAbsoluteTop(ShapeElement shape)
	{
		double y = shape.getTop();
		for (RtfNode node = shape.getParentNode(); node instanceof ShapeElement; node = node.getParentNode())
		{
			ShapeElement group = (ShapeElement) node;
			double scale = group.getCoordHeight() != 0 ? group.getHeight() / group.getCoordHeight() : 1.0;
			y = group.getTop() + (y - group.getCoordOriginY()) * scale;
		}
		return y;
	}
}
