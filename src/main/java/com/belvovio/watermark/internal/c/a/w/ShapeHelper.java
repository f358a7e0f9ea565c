package com.belvovio.watermark.internal.c.a.w;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.rtf.writer.AutoShape;
import com.belvovio.watermark.internal.rtf.writer.FragmentList;
import com.belvovio.watermark.internal.rtf.writer.PathFragment;
import com.belvovio.watermark.internal.rtf.writer.ShapeRenderContext;
import com.belvovio.watermark.internal.rtf.writer.TableLayout;
import com.belvovio.watermark.internal.util.Color;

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
	 * The shape's extrusion as its drawing takes it (MS-ODRAW 3D Object and 3D Style properties,
	 * as the VML reader keeps o:extrusion): the depth, c3DExtrudeBackward 645 in EMUs (36 points
	 * where unset); the sides' colour, c3DExtrusionColor 647 where fc3DUseExtrusionColor 702 is on,
	 * else the fill colour in shade (seven tenths of its brightness); c3DSkewAngle 720 (225
	 * degrees) and c3DSkewAmount 721 (50 percent); c3DXRotationAngle 705 and c3DYRotationAngle 704
	 * (degrees, 0).
	 */
	static ExtrusionSettings createExtrusionSettings(AutoShape shape)
	{
		float depth = number(shape, 645, 457200) / 12700f;
		int argb;
		Object color = shape.getDirectShapeAttr(647);
		if (Boolean.TRUE.equals(shape.getDirectShapeAttr(702)) && color instanceof Color2)
		{
			argb = ((Color2)color).toArgb();
		}
		else
		{
			java.awt.Color fill = shape.getFillColor();
			int rgb = fill == null ? 0xFFFFFF : fill.getRGB();
			int r = (int)(((rgb >> 16) & 0xFF) * 0.7f);
			int g = (int)(((rgb >> 8) & 0xFF) * 0.7f);
			int b = (int)((rgb & 0xFF) * 0.7f);
			argb = (fill == null ? 0xFF000000 : fill.getAlpha() << 24) | (r << 16) | (g << 8) | b;
		}
		return new ExtrusionSettings(depth, new Color(argb), number(shape, 720, 225), number(shape, 721, 50) / 100f,
			number(shape, 705, 0), number(shape, 704, 0));
	}

	private static float number(AutoShape shape, int key, float defaultValue)
	{
		Object value = shape.getDirectShapeAttr(key);
		return value instanceof Number ? ((Number)value).floatValue() : defaultValue;
	}

	/**
	 * Whether the shape is a picture frame (MS-ODRAW msosptPictureFrame, 75: a picture or an OLE
	 * object's picture), whose picture is drawn in place of a geometry.
	 */
	static boolean isImageShape(AutoShape shape)
	{
		return shape.isImage();
	}

	/**
	 * Whether the shape is a rectangle (msosptRectangle, 1) filled with a picture stretched over it
	 * (fillType 384 msofillPicture, 3, with the picture's bytes, pib 390), which draws as the
	 * picture alone; a picture frame is drawn as a picture already.
	 */
	static boolean isPlainImage(AutoShape shape)
		throws Exception
	{
		if (shape.isImage() || shape.getShapeType() != 1 || shape.getFillFormat().getOn() == false)
		{
			return false;
		}
		Object fillType = shape.fetchShapeAttr(384);
		return fillType instanceof Number && ((Number)fillType).intValue() == 3
			&& shape.getFillFormat().getImageBytes() != null;
	}
}
