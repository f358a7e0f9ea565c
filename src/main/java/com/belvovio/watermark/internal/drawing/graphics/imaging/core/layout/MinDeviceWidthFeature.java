/*
 * Adds no members to MediaFeature, so only the type marks this feature.
 */
package com.belvovio.watermark.internal.drawing.graphics.imaging.core.layout;

import com.belvovio.watermark.internal.drawing.graphics.imaging.core.media.MediaFeature;
import com.belvovio.watermark.internal.drawing.graphics.imaging.core.values.StyleValue;

/**
 * The media feature "min-device-width" (Media Queries, W3C).
 */
public class MinDeviceWidthFeature extends MediaFeature
{
	/**
	 * The only form takes a value, since a min- prefixed feature needs one in a query.
	 */
	public MinDeviceWidthFeature(String name, StyleValue value)
	{
		super(name, value);
	}
}
