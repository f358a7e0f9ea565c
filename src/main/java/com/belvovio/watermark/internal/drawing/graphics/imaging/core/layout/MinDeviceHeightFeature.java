/*
 * Adds no members to MediaFeature, so the type alone marks which feature it is.
 */
package com.belvovio.watermark.internal.drawing.graphics.imaging.core.layout;

import com.belvovio.watermark.internal.drawing.graphics.imaging.core.media.MediaFeature;
import com.belvovio.watermark.internal.drawing.graphics.imaging.core.values.StyleValue;

/**
 * The media feature "min-device-height" (Media Queries, W3C).
 */
public class MinDeviceHeightFeature extends MediaFeature
{
	/**
	 * The only form takes a value, since a min- prefixed feature needs one in a query.
	 */
	public MinDeviceHeightFeature(String name, StyleValue value)
	{
		super(name, value);
	}
}
