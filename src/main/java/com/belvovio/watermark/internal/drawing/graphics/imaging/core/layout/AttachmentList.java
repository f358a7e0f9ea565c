/*
 * Adds no members to MediaFeature, so only the type marks this feature.
 */
package com.belvovio.watermark.internal.drawing.graphics.imaging.core.layout;

import com.belvovio.watermark.internal.drawing.graphics.imaging.core.media.MediaFeature;
import com.belvovio.watermark.internal.drawing.graphics.imaging.core.values.StyleValue;

/**
 * The media feature "grid" (Media Queries, W3C).
 */
public class AttachmentList extends MediaFeature
{
	/**
	 * For a feature named with no value, as in the query "(grid)".
	 */
	public AttachmentList(String name)
	{
		super(name);
	}

	public AttachmentList(String name, StyleValue value)
	{
		super(name, value);
	}
}
