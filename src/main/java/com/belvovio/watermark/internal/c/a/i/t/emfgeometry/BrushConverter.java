package com.belvovio.watermark.internal.c.a.i.t.emfgeometry;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.LinearGradientPaint;
import com.belvovio.watermark.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.drawing.SolidBrush;
import com.belvovio.watermark.internal.drawing.TransformablePaint;
import com.belvovio.watermark.internal.lib.core.imaging.fileformats.emf.emfplus.objects.BrushObject;

/**
 * Turns an EMF+ brush object into a platform brush.
 */
public class BrushConverter
{
	/**
	 * A linear gradient (type 4) with its rectangle becomes a gradient from its start to its end
	 * colour along the rectangle's width; every other brush paints its first colour (the solid
	 * colour, the hatch's fore colour).
	 */
	public static TransformablePaint createBrush(BrushObject brushObject)
	{
		if (brushObject.getType() == 4 && brushObject.getRect() != null)
		{
			float[] rect = brushObject.getRect();
			return new LinearGradientPaint(new FloatRectangle(rect[0], rect[1], rect[2], rect[3]),
					Color2.fromArgb(brushObject.getColor()), Color2.fromArgb(brushObject.getSecondColor()), 0.0f);
		}
		return new SolidBrush(Color2.fromArgb(brushObject.getColor()));
	}
}
