package com.belvovio.watermark.internal.drawing.graphics.imaging.core.media;

/**
 * A part of a media query (Media Queries, W3C): it gives its text as written in the query.
 */
public abstract class AppearanceContext
{
	public abstract String getText();
}
