/*
 * Adds no members to MediaFeature; its two constructors cover the feature with and without a
 * value.
 */
package com.belvovio.watermark.internal.drawing.graphics.imaging.core.layout;

import com.belvovio.watermark.internal.drawing.graphics.imaging.core.media.MediaFeature;
import com.belvovio.watermark.internal.drawing.graphics.imaging.core.values.StyleValue;

/**
 * The media feature "color-index" (Media Queries, W3C).
 */
public class Container2 extends MediaFeature
{
	/**
	 * For a feature named with no value, as in the query "(color-index)".
	 */
	public Container2(String name)
	{
		super(name);
	}

	public Container2(String name, StyleValue value)
	{
		super(name, value);
	}
}
