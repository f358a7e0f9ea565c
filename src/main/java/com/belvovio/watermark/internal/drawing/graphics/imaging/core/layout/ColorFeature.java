/*
 * Adds no members to MediaFeature; its two constructors cover the feature with and without a
 * value.
 */
package com.belvovio.watermark.internal.drawing.graphics.imaging.core.layout;

import com.belvovio.watermark.internal.drawing.graphics.imaging.core.media.MediaFeature;
import com.belvovio.watermark.internal.drawing.graphics.imaging.core.values.StyleValue;

/**
 * The media feature "color" (Media Queries, W3C).
 */
public class ColorFeature extends MediaFeature
{
	/**
	 * For a feature named with no value, as in the query "(color)".
	 */
	public ColorFeature(String name)
	{
		super(name);
	}

	public ColorFeature(String name, StyleValue value)
	{
		super(name, value);
	}
}
