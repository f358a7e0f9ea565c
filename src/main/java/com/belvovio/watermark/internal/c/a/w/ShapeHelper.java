package com.belvovio.watermark.internal.c.a.w;

import com.belvovio.watermark.internal.rtf.writer.AutoShape;
import com.belvovio.watermark.internal.rtf.writer.FragmentList;
import com.belvovio.watermark.internal.rtf.writer.PathFragment;
import com.belvovio.watermark.internal.rtf.writer.ShapeRenderContext;
import com.belvovio.watermark.internal.rtf.writer.TableLayout;

/**
 * What the shape renderer asks of a shape and of the outlines it draws.
 */
final class ShapeHelper
{
	private ShapeHelper()
	{
	}

	/**
	 * One outline for the outlines of a group's shapes (a wrap polygon is one polygon, ECMA-376
	 * part 1, 20.4.2.17): their union where it is one piece, else the hull of their corners.
	 */
	static PathFragment mergeAllFragments(FragmentList fragments)
	{
		return TableLayout.mergeAllFragments(fragments);
	}

	/**
	 * Draws a line between two points of the shape's coordinate space into the group the context
	 * draws into (see ShapeRenderContext.drawLine).
	 */
	static void drawLine(ShapeRenderContext context, long from, long to)
	{
		context.drawLine(from, to);
	}

	/**
	 * Whether the shape is a picture frame (MS-ODRAW msosptPictureFrame, 75: a picture or an OLE
	 * object's picture), whose picture is drawn in place of a geometry.
	 */
	static boolean isImageShape(AutoShape shape)
	{
		return shape.isImage();
	}
}
