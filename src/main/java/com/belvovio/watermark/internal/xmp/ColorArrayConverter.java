/*
 * Converts an array of ColorMap entries into ColorRemap objects, one per entry and in the same
 * order, copying each source and target color through its ARGB value.
 */
package com.belvovio.watermark.internal.xmp;

import com.belvovio.watermark.internal.common.api.imaging.ColorMap;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;

public class ColorArrayConverter
{
	public static com.belvovio.watermark.internal.common.api.imaging.system.drawingimaging.ColorRemap[] convertColors(ColorMap[] oldColors)
	{
		com.belvovio.watermark.internal.common.api.imaging.system.drawingimaging.ColorRemap[] colorCollection = null;
		// A null input array yields null rather than an empty array.
		if (oldColors != null)
		{
			colorCollection = new com.belvovio.watermark.internal.common.api.imaging.system.drawingimaging.ColorRemap[oldColors.length];
			for (int i = 0; i < colorCollection.length; i++)
			{
				ColorMap color = oldColors[i];
				com.belvovio.watermark.internal.common.api.imaging.system.drawingimaging.ColorRemap xmpColor = new com.belvovio.watermark.internal.common.api.imaging.system.drawingimaging.ColorRemap();
				// Colors are rebuilt with Color2.fromArgb from the packed ARGB int, so alpha is
				// carried over along with RGB.
				xmpColor.setSourceColor(Color2.fromArgb(color.getSourceColor().toArgb()));
				xmpColor.setTargetColor(Color2.fromArgb(color.getTargetColor().toArgb()));
				colorCollection[i] = xmpColor;
			}
		}
		return colorCollection;
	}
}
