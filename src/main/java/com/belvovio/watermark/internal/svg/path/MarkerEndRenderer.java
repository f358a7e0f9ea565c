package com.belvovio.watermark.internal.svg.path;

import com.belvovio.watermark.internal.drawing.graphics.engine.render.transforms.MarkerPoint;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.MathUtil;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color3;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

/**
 * Places a single marker at the last point of the path.
 */
class MarkerEndRenderer extends MarkerRenderer
{
	/**
	 * Updates transform matrices related to each marker in the canvas based on the marker element attributes defined within the style node.
	 *
	 * @param points                The marker path points.
	 * @param shiftX                Amount of offset in horizontal position.
	 * @param shiftY                Amount of offset in vertical position.
	 * @param transformMatrices     The transform matrices related to each marker in the canvas.
	 * @param markerWidth           A {@link Float} attribute value specified by the markerWidth marker attribute.
	 * @param markerHeight          A {@link Float} attribute value specified by the markerHeight marker attribute.
	 * @param markerUnits           A {@code MarkerUnits} attribute value specified by the markerUnits marker attribute.
	 * @param orientAngle           A angle value specified by the orient marker attribute.
	 * @param setOrientation        A value whenever the marker orientation should correspond to the orientation of the path.
	 * @param strokeWidth           A width (thickness) of the path stroke.
	 */
	@Override
	protected void positionMarkers(Color3[] points, float shiftX, float shiftY, 
								   GenericList<MarkerPoint> transformMatrices,
								   float markerWidth, float markerHeight, int markerUnits, float orientAngle, boolean setOrientation, float strokeWidth)
	{
		MarkerPoint matrix = transformMatrices.get_Item(0);
		// markerUnits 0 scales the marker uniformly by the stroke width; any other value leaves
		// the scale at 1.
		float scaleX = (markerUnits == 0 /*MarkerUnits.StrokeWidth*/) ? strokeWidth : 1;
		float scaleY = scaleX;
		float angle = orientAngle;
		// Needs at least two points; the base class only calls this when the path has more than
		// one.
		Color3 pt1 = points[points.length - 1].copy();
		Color3 pt2 = points[points.length - 2].copy();
		if (setOrientation)
		{
			// calculate angle of vector defined by the last two points if auto orientation is set.
			float dx = pt1.getX() - pt2.getX();
			// This is the direction of the final segment, converted from radians to degrees. A
			// last segment from (0,0) to (0,10) gives 90.
			angle = (float) (MathUtil.atan2(pt1.getY() - pt2.getY(), dx) * 180.0 / Math.PI);
		}
		// The steps run translate, rotate, scale, then the reference shift. Reordering them
		// changes whether the shift is rotated and scaled along with the marker.
		matrix.translate(pt1.getX(), pt1.getY());
		matrix.rotate(angle);
		matrix.scale(scaleX, scaleY);
		matrix.translate(shiftX, shiftY);
	}

	/**
	 * Returns the name of the marker attribute handled by the marker renderer.
	 * @return The attribute name.
	 */
	@Override
	protected String getMarkerAttribute()
	{
		return "marker-end";
	}
}
