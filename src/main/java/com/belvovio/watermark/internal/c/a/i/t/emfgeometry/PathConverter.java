/*
 * Turns EMF+ path data into a PathGroup of figures. createPath screens the input and hands
 * converted points and point types to buildPath. buildPath groups consecutive points of one type
 * into line or Bezier segments through appendSegment, and starts a new figure at each type-0
 * point. A figure is added only once it holds a segment, and its closed state comes from bit 0x8
 * of the flags of its last point.
 */
package com.belvovio.watermark.internal.c.a.i.t.emfgeometry;

import com.belvovio.watermark.internal.lib.core.imaging.fileformats.emf.emfplus.objects.BulletFormat;
import com.belvovio.watermark.internal.lib.core.imaging.fileformats.emf.emfplus.objects.PathPointType;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color3;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.lib.core.imaging.port.paths.PathFigure;
import com.belvovio.watermark.internal.lib.core.imaging.port.paths.PathGroup;
import com.belvovio.watermark.internal.lib.core.imaging.port.points.PointArrays;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

public class PathConverter
{
	
	public static PathGroup createPath(BulletFormat emfPath)
	{
		// When bit 0x1000 of the point flags is set, nothing is converted and null comes back, so
		// callers must handle a null path.
		if ((emfPath.getPathPointFlags() & 0x1000) == 0x1000)
			return null;
		
		return buildPath(PointArrays.toPoints(emfPath.getPoints()), TypeHelper.castArray(emfPath.getPointTypes(), PathPointType[].class));
	}

	
	public static PathGroup buildPath(Color3[] points, PathPointType[] types)
	{
		PathGroup path = new PathGroup();
		path.setFillMode(1);

		PathFigure figure = null;
		GenericList<Color3> buffer = new GenericList<Color3>();

		int lastPointType = 0, lastPointFlags = 0;
		for (int i = 0; i < points.length; i++)
		{
			// A change of type ends the current run, and the buffered points become one segment of
			// the previous type. Example, types 0,1,1,3,3,3: at index 3, points 0 to 2 become
			// lines, point 2 seeds the Bezier run, and that run is flushed after the loop as
			// points 2 to 5.
			if (lastPointType != 0 && lastPointType != types[i].getType())
			{
				appendSegment(figure, buffer, lastPointType);
				buffer.clear();

				// The previous point is carried over so a new segment starts where the last one
				// ended; a figure's start point needs no carry-over.
				if (types[i].getType() != 0 && i > 0)
					buffer.addItem(points[i - 1].copy());
			}

			if (types[i].getType() == 0)
			{
				buffer.clear();
				if (figure != null && figure.getSegmentCount() > 0)
				{
					figure.setClosed((lastPointFlags & 0x8) == 0x8);
					path.addFigure(figure);
				}
				figure = new PathFigure();
            }

			buffer.addItem(points[i].copy());

			lastPointType = types[i].getType();
			lastPointFlags = types[i].getFlags();
		}

		if (buffer.size() > 0)
			appendSegment(figure, buffer, lastPointType);

		if (figure != null && figure.getSegmentCount() > 0)
		{
			figure.setClosed((lastPointFlags & 0x8) == 0x8);
			path.addFigure(figure);
		}

		return path;
	}

	private static void appendSegment(PathFigure path, GenericList<Color3> buffer, int type)
	{
		switch (type)
		{
			case 0:
				// ignore
				break;
			case 1: // lines
				// A line run needs at least two points, so a lone buffered point adds nothing;
				// types other than 1 and 3 are dropped.
				if (buffer.size() > 1)
					path.addLines(buffer.toArray(new Color3[0]));
				break;
			case 3: // Bezier curves
				path.addBeziers(buffer.toArray(new Color3[0]));
				break;
		}
	}
}
