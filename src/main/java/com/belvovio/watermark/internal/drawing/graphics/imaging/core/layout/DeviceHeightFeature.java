/*
 * Adds no members to MediaFeature, so only the type marks this feature.
 */
package com.belvovio.watermark.internal.drawing.graphics.imaging.core.layout;

import com.belvovio.watermark.internal.drawing.graphics.imaging.core.media.MediaFeature;
import com.belvovio.watermark.internal.drawing.graphics.imaging.core.values.StyleValue;

/**
 * The media feature "device-height" (Media Queries, W3C).
 */
public class DeviceHeightFeature extends MediaFeature
{
	/**
	 * Both the name and the value come from the caller; neither is fixed in this class.
	 */
	public DeviceHeightFeature(String name, StyleValue value)
	{
		super(name, value);
	}
}
