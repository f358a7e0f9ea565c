/*
 * Adds no members to MediaFeature, so only the type marks this feature.
 */
package com.belvovio.watermark.internal.drawing.graphics.imaging.core.layout;

import com.belvovio.watermark.internal.drawing.graphics.imaging.core.media.MediaFeature;
import com.belvovio.watermark.internal.drawing.graphics.imaging.core.values.StyleValue;

/**
 * The media feature "max-resolution" (Media Queries, W3C).
 */
public class Attachment extends MediaFeature
{
	/**
	 * The only form takes a value, as a max- prefixed feature cannot appear without one in a
	 * query.
	 */
	public Attachment(String name, StyleValue value)
	{
		super(name, value);
	}
}
