package com.belvovio.watermark.internal.c.a.w;

import com.belvovio.watermark.internal.rtf.writer.AutoShape;
import com.belvovio.watermark.internal.rtf.writer.ByteArrayImageStream;
import com.belvovio.watermark.internal.util.Matrix;
import com.belvovio.watermark.internal.util.PointHelper;
import com.belvovio.watermark.internal.util.SizeHelper;

/**
 * The transforms the renderer draws group members and pictures under (ECMA-376 Part 4, 14.1.2.7
 * group: coordorigin and coordsize give the space the members' positions and sizes are in, laid
 * over the group's box; rotation turns the box about its centre, flip mirrors it).
 */
final class ShapeImages
{
	private ShapeImages()
	{
	}

	/**
	 * The transform from the group's coordinate space to the space the group stands in: the
	 * coordinate origin to the box's corner, the coordinate size to the size given (packed
	 * floats), then, where turned is set, the group's flips and rotation about the box's centre,
	 * and for a group inside another the move to its place there (a top-level group's place is the
	 * page layout's).
	 */
	static Matrix createBrush(ByteArrayImageStream group, long size, boolean turned)
	{
		float width = Float.intBitsToFloat((int)size);
		float height = SizeHelper.upperFloat(size);
		Matrix transform = new Matrix();
		transform.translate(-group.getCoordOriginX(), -group.getCoordOriginY(), 1);
		transform.scale(width / group.getScaleXFactor(), height / group.getScaleYFactor(), 1);
		if (turned)
		{
			addFlipAndRotation(transform, group.getFlipOrientation(), (float)group.getRotation(), width, height);
		}
		if (!group.isTopLevel())
		{
			transform.translate((float)group.getLeft(), (float)group.getTop(), 1);
		}
		return transform;
	}

	/**
	 * The scale a unit of the space the group stands in takes (packed floats): the one given, with
	 * its two axes swapped where the group is turned on its side (a rotation from 45 up to 135 or
	 * from 225 up to 315 degrees lays the box's width along the page's height, MS-ODRAW 2.3.18.5
	 * rotation).
	 */
	static long computeSpan(ByteArrayImageStream group, float scaleX, float scaleY)
	{
		double rotation = group.getRotation() % 360.0;
		if (rotation < 0)
		{
			rotation += 360.0;
		}
		boolean sideways = (rotation >= 45.0 && rotation < 135.0) || (rotation >= 225.0 && rotation < 315.0);
		return sideways ? SizeHelper.packFloats(scaleY, scaleX) : SizeHelper.packFloats(scaleX, scaleY);
	}

	/**
	 * The transform of a shape's picture, drawn at the shape's size from its corner, into the
	 * shape's drawing: mirrored about its centre where the shape is flipped (VML flip), then moved
	 * back by the move the drawing makes to its coordinate origin; its size is the shape's through
	 * the scale of the group it stands in.
	 */
	static Matrix createTransform(AutoShape shape, ParentTransform parent)
	{
		long size = shape.getSize();
		// The size the shape is drawn at: its own through the scale of the group it stands in.
		Matrix placement = parent != null ? parent.getTransform() : null;
		float width = Float.intBitsToFloat((int)size) * (placement != null ? Math.abs(placement.getScaleX()) : 1f);
		float height = SizeHelper.upperFloat(size) * (placement != null ? Math.abs(placement.getScaleY()) : 1f);
		float scaleX = shape.getCoordWidth() == 0 ? 1f : width / shape.getCoordWidth();
		float scaleY = shape.getCoordHeight() == 0 ? 1f : height / shape.getCoordHeight();
		Matrix transform = new Matrix();
		addFlipAndRotation(transform, shape.getFlipOrientation(), 0f, width, height);
		transform.translate(shape.getCoordOriginX() * scaleX, shape.getCoordOriginY() * scaleY, 1);
		return transform;
	}

	/** Flips (1 horizontal, 2 vertical) and then the rotation, about the centre of the box. */
	private static void addFlipAndRotation(Matrix transform, int flip, float rotation, float width, float height)
	{
		if ((flip & 3) != 0)
		{
			transform.translate(-width / 2f, -height / 2f, 1);
			transform.scale((flip & 1) != 0 ? -1f : 1f, (flip & 2) != 0 ? -1f : 1f, 1);
			transform.translate(width / 2f, height / 2f, 1);
		}
		if (rotation != 0f)
		{
			transform.rotateAt(rotation, PointHelper.packFloats(width / 2f, height / 2f), 1);
		}
	}
}
