/*
 * Adds no members to MediaFeature, so only the type marks this feature.
 */
package com.belvovio.watermark.internal.drawing.graphics.imaging.core.layout;

import com.belvovio.watermark.internal.drawing.graphics.imaging.core.media.MediaFeature;
import com.belvovio.watermark.internal.drawing.graphics.imaging.core.values.StyleValue;

/**
 * The media feature "width" (Media Queries, W3C).
 */
public class WidthFeature extends MediaFeature
{
	/**
	 * The feature's name comes from the caller and is not fixed in this class.
	 */
	public WidthFeature(String name, StyleValue value)
	{
		super(name, value);
	}
}
