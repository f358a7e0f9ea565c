package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Bitmap;

//
// Represents the <strong>inverted alpha</strong> color modification effect.
//

class InvertedAlphaFormat extends Effect
{
	//
	// Stores the color format.
	//
	private ColorEffectiveData colorFormat;

	//
	// Initializes a new instance with the given color format.
	//
	InvertedAlphaFormat(ColorFormat format)
	{
		colorFormat = new ColorEffectiveData(format);
	}

	//
	// Gets invert alpha color of the effect.
	//

	Color2 getColor()
	{
		return colorFormat.getColor();
	}

	@Override
	Bitmap invertAlpha(Bitmap bitmap)
	{

		// Each pixel is an ARGB int with alpha in the top 8 bits, and the RGB bits are kept. For
		// example, 0x40FF0000 becomes 0xBFFF0000. Pixels are written back through getPixels(), and
		// the same bitmap is returned.
		for (int x = 0; x < bitmap.getPixels().length; x++)
		{
			//
			// determine the inverted alpha.
			//
			int oldAlpha = bitmap.getPixels()[x] >>> 24 & 255;
			int newAlpha = 255 - oldAlpha;

			//
			// set the new pixel colour
			//
			bitmap.getPixels()[x] = newAlpha << 24 | bitmap.getPixels()[x] & 0x00FFFFFF;
		}
		return bitmap;
	}

	@Override
	EffectProvider createRenderable(CellCollection cell)
	{
		// The effect renders as its live alpha inverse, filled with the effect color.
		AlphaInvEffectImpl border = new AlphaInvEffectImpl(cell);
		border.getFillFormat().setColor(colorFormat.getColor().toAwtColor());
		return border;
	}

	@Override
	String describe()
	{
		return StringHelper.concatObjects(super.describe(), TypeUtils.objectToString(getColor()));
	}

	@Override
	void applyTo(ColorContext context, ShapeListener listener)
	{
		colorFormat.applyFormat(context, listener);
	}
}
