/*
 * Adds no members to MediaFeature, so only the type marks this feature.
 */
package com.belvovio.watermark.internal.drawing.graphics.imaging.core.layout;

import com.belvovio.watermark.internal.drawing.graphics.imaging.core.media.MediaFeature;
import com.belvovio.watermark.internal.drawing.graphics.imaging.core.values.StyleValue;

/**
 * The media feature "max-color" (Media Queries, W3C).
 */
public class MaxColorFeature extends MediaFeature
{
	/**
	 * The only form takes a value, since a max- prefixed feature needs one in a query.
	 */
	public MaxColorFeature(String name, StyleValue value)
	{
		super(name, value);
	}
}
