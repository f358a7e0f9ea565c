/*
 * Builds the clip outline for a shape whose bounds have one rectangular corner block removed,
 * placed at the painter's currentX/currentY. createClip sizes the block from the element's
 * adjustment values or a default, then uses element.shapeType (1 to 4) to pick which corner to
 * cut. It joins six points into a closed path. When both block sizes come out zero or negative, it
 * returns only two edges of the plain bounds.
 */
package com.belvovio.watermark.internal.cells;

import com.belvovio.watermark.internal.cells.platform.system.NumberConverter;
import com.belvovio.watermark.internal.cells.platform.system.drawing.Bounds;
import com.belvovio.watermark.internal.cells.platform.system.drawing.PathPoint;
import com.belvovio.watermark.internal.cells.platform.system.drawing.geometry.Path;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Graphics;

class CornerRoundedPath extends TextPainter
{

	/**
	 * Adds no state of its own; all inputs go to TextPainter.
	 */
	CornerRoundedPath(Graphics graphics, float x, float y, ImageData image)
	{
		super(graphics, x, y, image);
	}

	@Override
	Path createClip(Bounds shapeBounds)
	{
		// In the points below, cornerWidth is used as a vertical distance and cornerHeight as a
		// horizontal one; both are measured from the shorter side of the bounds.
		float cornerWidth = 0;
		float cornerHeight = 0;

		Path clip = new Path();
		PathPoint[] points = new PathPoint[6];
		if (element.adjustments != null)
		{
			if (element.adjustments.values.size() > 0)
			{
				// Adjustment values are in 1/100000 of the shorter side: for 200 x 100 bounds and
				// a first value of 25000, cornerWidth is 100 * 25000 / 100000 = 25. Both index 0
				// and index 1 are read here.
				cornerWidth = Math.min(shapeBounds.getWidth(), shapeBounds.getHeight()) * NumberConverter.toFloat(element.adjustments.values.get(0)) / 100000;
				cornerHeight = Math.min(shapeBounds.getWidth(), shapeBounds.getHeight()) * NumberConverter.toFloat(element.adjustments.values.get(1)) / 100000;
			}
			else
			{
				// With an empty adjustment list, or with none at all below, the block is half the
				// shorter side: 50 for 200 x 100 bounds.
				cornerWidth = Math.min(shapeBounds.getWidth(), shapeBounds.getHeight()) * 0.5f;
				cornerHeight = Math.min(shapeBounds.getWidth(), shapeBounds.getHeight()) * 0.5f;
			}
		}
		else
		{
			cornerWidth = Math.min(shapeBounds.getWidth(), shapeBounds.getHeight()) * 0.5f;
			cornerHeight = Math.min(shapeBounds.getWidth(), shapeBounds.getHeight()) * 0.5f;
		}

		// Only the edge at x = currentX and the edge at maximum y are added, and this path is not
		// closed.
		if (cornerWidth <= 0 && cornerHeight <= 0)
		{
			points[0] = new PathPoint(currentX, currentY);
			points[1] = new PathPoint(currentX, shapeBounds.getHeight() + currentY);
			points[2] = new PathPoint(shapeBounds.getWidth() + currentX, shapeBounds.getHeight() + currentY);
			clip.addLine(points[0], points[1]);
			clip.addLine(points[1], points[2]);
			return clip;
		}
		else
		{
			switch (element.shapeType)
			{
				// Cuts the block at maximum x and minimum y: the outline steps in to x =
				// cornerHeight and down to height - cornerWidth.
				case 1:
					points[0] = new PathPoint(currentX, currentY);
					points[1] = new PathPoint(cornerHeight + currentX, currentY);
					points[2] = new PathPoint(cornerHeight + currentX, shapeBounds.getHeight() - cornerWidth + currentY);
					points[3] = new PathPoint(shapeBounds.getWidth() + currentX, shapeBounds.getHeight() - cornerWidth + currentY);
					points[4] = new PathPoint(shapeBounds.getWidth() + currentX, shapeBounds.getHeight() + currentY);
					points[5] = new PathPoint(currentX, shapeBounds.getHeight() + currentY);
					break;
				// Cuts the block at maximum x and maximum y, stepping in below y = cornerWidth
				// from x = cornerHeight.
				case 2:
					points[0] = new PathPoint(currentX, currentY);
					points[1] = new PathPoint(shapeBounds.getWidth() + currentX, currentY);
					points[2] = new PathPoint(shapeBounds.getWidth() + currentX, cornerWidth + currentY);
					points[3] = new PathPoint(cornerHeight + currentX, cornerWidth + currentY);
					points[4] = new PathPoint(cornerHeight + currentX, shapeBounds.getHeight() + currentY);
					points[5] = new PathPoint(currentX, shapeBounds.getHeight() + currentY);
					break;
				// Cuts the block at minimum x and maximum y, keeping only width - cornerHeight of
				// the far edge.
				case 3:
					points[0] = new PathPoint(currentX, currentY);
					points[1] = new PathPoint(shapeBounds.getWidth() + currentX, currentY);
					points[2] = new PathPoint(shapeBounds.getWidth() + currentX, shapeBounds.getHeight() + currentY);
					points[3] = new PathPoint(shapeBounds.getWidth() - cornerHeight + currentX, shapeBounds.getHeight() + currentY);
					points[4] = new PathPoint(shapeBounds.getWidth() - cornerHeight + currentX, cornerWidth + currentY);
					points[5] = new PathPoint(currentX, cornerWidth + currentY);
					break;
				// Cuts the block at minimum x and minimum y; the outline starts at x = width -
				// cornerHeight.
				case 4:
					points[0] = new PathPoint(shapeBounds.getWidth() - cornerHeight + currentX, currentY);
					points[1] = new PathPoint(shapeBounds.getWidth() + currentX, currentY);
					points[2] = new PathPoint(shapeBounds.getWidth() + currentX, shapeBounds.getHeight() + currentY);
					points[3] = new PathPoint(currentX, shapeBounds.getHeight() + currentY);
					points[4] = new PathPoint(currentX, shapeBounds.getHeight() - cornerWidth + currentY);
					points[5] = new PathPoint(shapeBounds.getWidth() - cornerHeight + currentX, shapeBounds.getHeight() - cornerWidth + currentY);
					break;
				default:
					break;
			}


			// Points are joined in array order, so each case must list them walking once around
			// the outline.
			clip.addLine(points[0], points[1]);
			clip.addLine(points[1], points[2]);
			clip.addLine(points[2], points[3]);
			clip.addLine(points[3], points[4]);
			clip.addLine(points[5], points[0]);
			clip.close();

			return clip;
		}
	}
}
