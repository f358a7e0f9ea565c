/*
 * Adds no members to MediaFeature, so only the type marks this feature.
 */
package com.belvovio.watermark.internal.drawing.graphics.imaging.core.layout;

import com.belvovio.watermark.internal.drawing.graphics.imaging.core.media.MediaFeature;
import com.belvovio.watermark.internal.drawing.graphics.imaging.core.values.StyleValue;

/**
 * The media feature "device-aspect-ratio" (Media Queries, W3C).
 */
public class Slot extends MediaFeature
{
	/**
	 * Under the standard the value is a ratio, such as 16/9.
	 */
	public Slot(String name, StyleValue value)
	{
		super(name, value);
	}
}
