package com.belvovio.watermark.internal.drawing;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;

/**
 * The known colours with their values, each at the index of its {@link KnownColor} value (.NET
 * KnownColor order: the system colours 1 to 26, Transparent 27, the named web colours 28 to 167,
 * then the system colours 168 to 174); index 0 holds the empty colour.
 */
public final class ColorTable
{
	private static final Color2[] colors = createColors();

	private ColorTable()
	{
	}

	private static Color2[] createColors()
	{
		int count = 0;
		for (org.apache.poi.sl.usermodel.PresetColor known : org.apache.poi.sl.usermodel.PresetColor.values())
		{
			count = Math.max(count, known.nativeId + 1);
		}
		Color2[] result = new Color2[count];
		for (int i = 0; i < count; i++)
		{
			result[i] = Color2.empty();
		}
		// Apache POI's PresetColor holds the known colours under their KnownColor values.
		for (org.apache.poi.sl.usermodel.PresetColor known : org.apache.poi.sl.usermodel.PresetColor.values())
		{
			if (known.color != null)
			{
				result[known.nativeId] = Color2.fromAwtColor(known.color);
			}
		}
		return result;
	}

	public static Color2[] getColors()
	{
		return colors;
	}
}
