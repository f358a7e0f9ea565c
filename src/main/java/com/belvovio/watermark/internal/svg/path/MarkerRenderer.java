package com.belvovio.watermark.internal.svg.path;

import com.belvovio.watermark.internal.drawing.graphics.engine.render.content.ContentStream;
import com.belvovio.watermark.internal.drawing.graphics.engine.toolkit.shapes.RenderTarget;
import com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.paths.PathGroup;
import com.belvovio.watermark.internal.system.ErrorCodes;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.ParseUtils;
import com.belvovio.watermark.internal.core.engine.imaging.toolkit.globalization.InvariantCulture;
import com.belvovio.watermark.internal.drawing.graphics.engine.render.paths.BlurBuilder;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color3;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.SizeF;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.drawing.graphics.engine.render.styles.StyleContext;
import com.belvovio.watermark.internal.shaded.vendor.graphics.core.style.StyleNode;
import com.belvovio.watermark.internal.drawing.graphics.engine.render.transforms.MarkerPoint;
import com.belvovio.watermark.internal.drawing.graphics.engine.render.units.MarkerUnits;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

/**
 * Provides rendering support of the marker elements.
 */
abstract class MarkerRenderer
{
	/**
	 * Returns the name of the marker attribute handled by the marker renderer.
	 * @return The attribute name.
	 */
	protected abstract String getMarkerAttribute();

	/**
	 * Adds extra markers into the canvas for pattern filling as they may differ in direction.
	 * @param canvas The canvas related to the group of markers.
	 * @param points The path points of the main pattern.
	 * @param markersRef The collection of markers being constructed so far.
	 * @param transformMatricesRef The collection of transform matrices being constructed so far.
	 */
	protected void addIntermediateMarkers(RenderTarget canvas,
										  Color3[] points,
										  GenericList<ContentStream>[] markersRef,
										  GenericList<MarkerPoint>[] transformMatricesRef)
	{
	}

	/**
	 * Updates transform matrices related to each marker in the canvas based on the marker element attributes defined within the style node.
	 * @param points The marker path points.
	 * @param shiftX Amount of offset in horizontal position.
	 * @param shiftY Amount of offset in vertical position.
	 * @param transformMatrices The transform matrices related to each marker in the canvas.
	 * @param markerWidth A <see cref="float"/> attribute value specified by the markerWidth marker attribute.
	 * @param markerHeight A <see cref="float"/> attribute value specified by the markerHeight marker attribute.
	 * @param markerUnits A <see cref="MarkerUnits"/> attribute value specified by the markerUnits marker attribute.
	 * @param orientAngle A angle value specified by the orient marker attribute.
	 * @param automaticOrientation A value whenever the marker orientation should correspond to the orientation of the path.
	 * @param strokeWidth A width (thickness) of the path stroke.
	 */
	protected abstract void positionMarkers(Color3[] points, float shiftX, float shiftY, GenericList<MarkerPoint> transformMatrices,
											float markerWidth, float markerHeight, int markerUnits, float orientAngle, boolean automaticOrientation, float strokeWidth);

	/**
	 * Renders all markers of the corresponding type assigned to the path. 
	 * A derived class specifies a particular marker type.
	 * @param paramStyleNode The style node which represents the path.
	 * @param path The polypattern path.
	 * @param canvas The canvas related to the group of markers.
	 * @param transform The current transform.
	 * @param converter The parent renderer.
	 * @param lengthResolver The length resolver.
	 * @param styleContext The style context which is used for the markers rendering.
	 */
	void render(StyleNode paramStyleNode,
							  PathGroup path,
							  RenderTarget canvas,
							  SizeF transform,
							  ShapeConverter converter, CssLengthResolver lengthResolver,
							  StyleContext styleContext)
	{
		// A path without this marker attribute gets no markers and leaves the canvas untouched.
		// Values other than url(#id), and ids not found among the definitions, are ignored the
		// same way.
		String ref = (String) paramStyleNode.attributes.getValue(getMarkerAttribute());
		if (ref == null)
		{
			return;
		}

		// Extract the identifier of the marker indicated in the url(#id) entity.
		if (ErrorCodes.startsWith(ref, "url(#"))
		{
			String id = converter.extractUrlId(ref);

			if (converter.getStyleHandler().getDefinitions().containsKey(id))
			{
				StyleNode definition = (StyleNode) converter.getStyleHandler().getDefinitions().get_Item(id);

				// Width and height default to 3 when the definition omits them. The positioning
				// code receives them, but the scale it builds comes only from markerUnits and
				// strokeWidth.
				float markerWidth = 3;
				if (definition.attributes.containsKey("markerWidth"))
				{
					markerWidth = TypeHelper.toFloat(ParseUtils.parseDouble((String) definition.attributes.getValue("markerWidth"), InvariantCulture.getInvariantCulture()), 15);
				}
				float markerHeight = 3;
				if (definition.attributes.containsKey("markerHeight"))
				{
					markerHeight = TypeHelper.toFloat(ParseUtils.parseDouble((String) definition.attributes.getValue("markerHeight"), InvariantCulture.getInvariantCulture()), 15);
				}

				// Without a stroke-width attribute, the marker scale for strokeWidth units falls
				// back to 1.
				float strokeWidth = 1.0f;
				if (paramStyleNode.attributes.containsKey("stroke-width"))
				{
					strokeWidth = lengthResolver.resolveLength(ErrorCodes.trim(paramStyleNode.attributes.getValue("stroke-width").toString()), "xy", paramStyleNode);
				}

				// Set the orientation of the marker to 0 by default.
				float orientAngle = 0;

				// Set the automatic orientation as false by default.
				boolean setOrientation = false;
				if (definition.attributes.containsKey("orient"))
				{
					String val = (String) definition.attributes.getValue("orient");
					// One-element arrays act as out parameters. When parsing fails, orientAngle
					// takes whatever the parser left in the slot. Automatic orientation is
					// switched on only for a trimmed value of exactly "auto".
					float[] angle = new float[] { orientAngle };
					boolean ifError = !CssAngleParser.parseAngle(val, angle);
					orientAngle = angle[0];
					if (ifError)
					{
						setOrientation = "auto".equals(ErrorCodes.trim(val));
					}
				}
				// Sets a value indicating how units assigned to the marker element are interpreted by the markerUnits attribute. 
				// Default value is strokeWidth.
				int markerUnits = 0;
				if (definition.attributes.containsKey("markerUnits"))
				{
					// The parsed value is kept whether or not tryParse succeeds. The subclasses
					// treat 0 as strokeWidth units, which scale the marker by the stroke width.
					int[] mkU = new int[] { markerUnits };
					MarkerUnits.tryParse((String) definition.attributes.getValue("markerUnits"), mkU);
					markerUnits = mkU[0];
				}

				// One marker is always created and added to the canvas before the path is
				// inspected. So an empty or single-point path still yields one child, whose new
				// transform is never positioned. Index 0 of both lists is the matrix the start and
				// end renderers update.
				GenericList<ContentStream> markers = new GenericList<ContentStream>();
				GenericList<MarkerPoint> markersTransformMatrices = new GenericList<MarkerPoint>();
				ContentStream marker = new ContentStream();
				marker.setTransform(new MarkerPoint());
				markers.addItem(marker);
				markersTransformMatrices.addItem(marker.getTransform());
				canvas.addChild(marker);
				if (path.getCount() > 0)
				{
					BlurBuilder builder = new BlurBuilder();
					path.appendTo(builder);
					// Start and end positioning read two points, so at least two are required. The
					// mid renderer throws when there are only two.
					if (builder.getPath().getPoints().length > 1)
					{
						Color3[] points = builder.getPath().getPoints();
						// Subclasses extend the lists through these holders. The lists are read
						// back afterwards so that markers and matrices stay index-aligned even if
						// a list was replaced.
						GenericList<ContentStream>[] listRef = new GenericList[] {markers};
						GenericList<MarkerPoint>[] listRef1 = new GenericList[] {markersTransformMatrices};
						addIntermediateMarkers(canvas, points, listRef, listRef1);
						markers = listRef[0];
						markersTransformMatrices = listRef1[0];

						float shiftX = 0;
						float shiftY = 0;

						if (definition.attributes.containsKey("refX"))
						{
							shiftX = converter.getLengthResolver().resolveLength(definition.attributes.getValue("refX").toString(), "x", definition);
						}
						if (definition.attributes.containsKey("refY"))
						{
							shiftY = converter.getLengthResolver().resolveLength(definition.attributes.getValue("refY").toString(), "y", definition);
						}

						// refX and refY are negated so that the marker's reference point, rather
						// than its origin, lands on the path vertex.
						positionMarkers(points, -shiftX, -shiftY, markersTransformMatrices, markerWidth, markerHeight, markerUnits, orientAngle, setOrientation, strokeWidth);
					}
				}

				// Without a style context, the markers stay on the canvas with their transforms,
				// but no content is rendered into them.
				if (styleContext != null)
				{
					int markersCount = markers.size();
					for (int n = 0; n < markersCount; n++)
					{
						// The transform goes in by reference and is copied back after each marker.
						// Changes made by renderElement therefore carry into the next marker and
						// back to the caller.
						SizeF[] point2_ref = new SizeF[] { transform };
						styleContext.renderElement(definition, markers.get_Item(n), point2_ref, styleContext);
						point2_ref[0].copyTo(transform);
					}
				}
			}
		}
	}
}
