/*
 * Adds no members to MediaFeature; its two constructors cover the feature with and without a
 * value.
 */
package com.belvovio.watermark.internal.drawing.graphics.imaging.core.layout;

import com.belvovio.watermark.internal.drawing.graphics.imaging.core.media.MediaFeature;
import com.belvovio.watermark.internal.drawing.graphics.imaging.core.values.StyleValue;

/**
 * The media feature "monochrome" (Media Queries, W3C).
 */
public class MonochromeFeature extends MediaFeature
{
	/**
	 * For a feature named with no value, as in the query "(monochrome)", which names it bare.
	 */
	public MonochromeFeature(String name)
	{
		super(name);
	}

	public MonochromeFeature(String name, StyleValue value)
	{
		super(name, value);
	}
}
