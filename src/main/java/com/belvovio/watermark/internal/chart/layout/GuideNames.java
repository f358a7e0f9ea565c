package com.belvovio.watermark.internal.chart.layout;

import java.util.Locale;

/**
 * Names of the values a VML path refers to. VML names are case-insensitive
 * ("pixelLineWidth"), and the geometry keeps them in lower case ("pixellinewidth").
 */
final class GuideNames
{
	private GuideNames()
	{
	}

	public static String normalize(String name)
	{
		return name.trim().toLowerCase(Locale.ROOT);
	}
}
