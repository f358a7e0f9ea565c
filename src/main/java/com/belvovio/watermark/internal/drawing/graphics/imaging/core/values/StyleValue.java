package com.belvovio.watermark.internal.drawing.graphics.imaging.core.values;

/**
 * A value of a style property or media feature, with the text it is shown as.
 */
public abstract class StyleValue
{
	public abstract String getDisplayText();
}
