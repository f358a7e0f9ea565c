package com.belvovio.watermark.internal.svg.path;

import com.belvovio.watermark.internal.exceptions.SystemException;
import com.belvovio.watermark.internal.drawing.graphics.engine.render.transforms.MarkerPoint;
import com.belvovio.watermark.internal.drawing.graphics.engine.render.content.ContentStream;
import com.belvovio.watermark.internal.drawing.graphics.engine.toolkit.shapes.RenderTarget;
import com.belvovio.watermark.internal.system.ErrorCodes;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.MathUtil;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color3;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

/**
 * Provides rendering support of the marker-mid elements.
 */
class MarkerMidRenderer extends MarkerRenderer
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
	 * @param strokeWidth           A width(thickness) of the path stroke.
	 */
	@Override
	protected void positionMarkers(Color3[] points, float shiftX, float shiftY,
								   GenericList<MarkerPoint> transformMatrices,
								   float markerWidth, float markerHeight, int markerUnits, float orientAngle, boolean setOrientation, float strokeWidth)
	{
		int pointsCount = points.length;
		int matrixCount = transformMatrices.size();
		// There is one marker per interior vertex. For example, 5 points give 3 markers: the 1
		// created by the base class plus the 2 added by addIntermediateMarkers.
		int markerCount = pointsCount - 2;
		if (pointsCount < 3)
		{
			throw new SystemException("Invalid count of path points. Must be at least 3 points.");
		}

		// Extra matrices are allowed and left untouched; only fewer than markerCount is rejected.
		if (matrixCount < markerCount)
		{
			throw new SystemException(ErrorCodes.format("Invalid count of transform matrices. The count of transform matrices must be equal to {0}.", new Object[] { TypeHelper.toStringValue(Integer.valueOf(markerCount)) }));
		}

		float scaleX = (markerUnits == 0 /*MarkerUnits.StrokeWidth*/) ? strokeWidth : 1;
		float scaleY = scaleX;
		float angle = orientAngle;
		// Matrix n - 1 belongs to interior vertex n, whose neighbours are points n - 1 and n + 1.
		for (int n = 1; n <= markerCount; n++)
		{
			MarkerPoint markerMatrix = transformMatrices.get_Item(n - 1);
			Color3 commonPoint = points[n - 1].copy();
			Color3 middlePoint = points[n].copy();
			Color3 lastPoint = points[n + 1].copy();

			// Without auto orientation, every marker gets the same orient angle.
			if (setOrientation)
			{
				// derive the angle from the directions of the outgoing and incoming segments if auto orientation is set.
				float dx = lastPoint.getX() - middlePoint.getX();
				// The angle is half the difference between the outgoing and incoming segment
				// directions. An incoming direction of 0 degrees and an outgoing direction of 90
				// degrees give 45.
				angle = (float) (MathUtil.atan2(lastPoint.getY() - middlePoint.getY(), dx) * 180.0 / Math.PI);
				dx = middlePoint.getX() - commonPoint.getX();
				angle = 0.5f * (angle - (float) (MathUtil.atan2(middlePoint.getY() - commonPoint.getY(), dx) * 180.0 / Math.PI));
			}
			// The steps are the same translate, rotate, scale, shift order as the start and end
			// markers, applied at the middle vertex.
			markerMatrix.translate(middlePoint.getX(), middlePoint.getY());
			markerMatrix.rotate(angle);
			markerMatrix.scale(scaleX, scaleY);
			markerMatrix.translate(shiftX, shiftY);
		}
	}

	/**
	 * Adds extra markers into the canvas for pattern filling as they may differ in direction.
	 *
	 * @param canvas                 The current canvas.
	 * @param points                The path points of the main pattern.
	 * @param markersRef The collection of markers being constructed so far.
	 * @param transformMatricesRef The collection of transform matrices being constructed so far.
	 */
	@Override
	protected void addIntermediateMarkers(RenderTarget canvas,
										  Color3[] points,
										  GenericList<ContentStream>[] markersRef,
										  GenericList<MarkerPoint>[] transformMatricesRef)
	{
		// add extra markers if the pattern is defined by more than 3 points as marker direction may be different.
		int extraMarkersCount = points.length - 3;
		// The base class already created one marker, so 3 points need no extra and 5 points need
		// 2. Fewer than 3 points add none.
		if (extraMarkersCount > 0)
		{
			for (int n = 0; n < extraMarkersCount; n++)
			{
				// add new marker and its transform matrix to the list
				ContentStream marker = new ContentStream();
				marker.setTransform(new MarkerPoint());
				// Marker and matrix are appended to the lists in step, keeping index n of each
				// paired. Each new marker also becomes a canvas child.
				markersRef[0].addItem(marker);
				transformMatricesRef[0].addItem(marker.getTransform());
				// add marker to the canvas
				canvas.addChild(marker);
			}
		}
	}

	/**
	 * Gets the name of the marker attribute handled by the marker renderer.
	 *
	 * @return The attribute name.
	 */
	@Override
	protected String getMarkerAttribute()
	{
		return "marker-mid";
	}
}
