/*
 * Adds no members to MediaFeature, so only the type marks this feature.
 */
package com.belvovio.watermark.internal.drawing.graphics.imaging.core.layout;

import com.belvovio.watermark.internal.drawing.graphics.imaging.core.media.MediaFeature;
import com.belvovio.watermark.internal.drawing.graphics.imaging.core.values.StyleValue;

/**
 * The media feature "orientation" (Media Queries, W3C).
 */
public class OrientationFeature extends MediaFeature
{
	/**
	 * Under the standard the value is a keyword, portrait or landscape.
	 */
	public OrientationFeature(String name, StyleValue value)
	{
		super(name, value);
	}
}
