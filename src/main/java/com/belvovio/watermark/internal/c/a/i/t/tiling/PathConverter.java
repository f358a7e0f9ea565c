/*
 * Converts a vendor path tree into the library's drawing path types by walking it recursively.
 * convertGroup keeps the group's fill mode and turns each child figure into a PathFigureResult and
 * each nested group into a nested PathCollection. convertFigure copies the closed flag and passes
 * it to every segment, which convertSegment maps to a Polyline or a BezierPath.
 */
package com.belvovio.watermark.internal.c.a.i.t.tiling;

import com.belvovio.watermark.internal.drawing.graphics.PathCollection;
import com.belvovio.watermark.internal.drawing.graphics.PathFigureResult;
import com.belvovio.watermark.internal.drawing.graphics.PathObject;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color3;
import com.belvovio.watermark.internal.core.drawing.graphics.toolkit.converters.PointConverter;
import com.belvovio.watermark.internal.shaded.vendor.imaging.impl.paths.LineShape;
import com.belvovio.watermark.internal.shaded.vendor.imaging.impl.paths.PathFigure;
import com.belvovio.watermark.internal.shaded.vendor.imaging.impl.paths.PathGroup;
import com.belvovio.watermark.internal.shaded.vendor.imaging.impl.paths.PathRectangle;
import com.belvovio.watermark.internal.shaded.vendor.graphics.core.rendering.PathSegment;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.drawing.graphics.shapes.BezierPath;
import com.belvovio.watermark.internal.drawing.graphics.shapes.Polyline;

public class PathConverter {
	
	public static PathCollection convertGroup(PathGroup pathGroup) {
		PathCollection result = new PathCollection(pathGroup.getFillMode());
		
		// Children that are neither a PathFigure nor a PathGroup are skipped.
		for (int i = 0; i < pathGroup.getCount(); i++) {
			PathFigure figure = TypeHelper.asType(pathGroup.getItem(i), PathFigure.class);
			if (figure != null) {				
				result.addFigure(convertFigure(figure));
			} else {
				PathGroup group = TypeHelper.asType(pathGroup.getItem(i), PathGroup.class);
				if (group != null) {
					result.addPath(convertGroup(group));
				}
			}
		}
		
		return result;
		
	}
	
	public static PathFigureResult convertFigure(PathFigure pathFigure) {
		PathFigureResult result = new PathFigureResult();
		
		result.setClosed(pathFigure.isClosed());
		for (int i = 0; i < pathFigure.getCount(); i++) {
			// Segments of unhandled types come back as null and are passed to addSegment as is.
			result.addSegment(convertSegment(pathFigure.getSegment(i), pathFigure.isClosed()));
		}
		
		return result;
		
	}
	
	private static PathObject convertSegment(PathSegment pathSegment, boolean isClosed) {
		LineShape line = TypeHelper.asType(pathSegment, LineShape.class);
		if (line != null) {
			// All points of the line become one polyline, converted from Color3 to float points by
			// PointConverter.
			return new Polyline(PointConverter.toPointFs(line.getPoints().toArray(new Color3[0])), isClosed);
		} else {
			PathRectangle square = TypeHelper.asType(pathSegment, PathRectangle.class);
			if (square != null) {
				// The curve's start point, first control point, second control point and end
				// point, in that order, become one four-point Bezier path.
				return new BezierPath(PointConverter.toPointFs(new Color3[] {
					square.getCurve().getStartPoint(), square.getCurve().getFirstControlPoint(), 
					square.getCurve().getSecondControlPoint(), square.getCurve().getEndPoint()
				}), isClosed);
			}
		}
		return null;
	}

	
}
