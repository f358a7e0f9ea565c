package com.belvovio.watermark.internal.imaging.effects;

import com.belvovio.watermark.internal.thirdparty.drawing.graphics.Brush;
import com.belvovio.watermark.internal.drawing.graphics.ImageSource;
import com.belvovio.watermark.internal.xmp.StrokeConverter;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Bitmap;
import com.belvovio.watermark.internal.thirdparty.drawing.graphics.impl.gdi.Painter;
import com.belvovio.watermark.internal.vendor.imaging.core.internal.drawing.Pen;

/**
 * A base class that defines behavior of specific image effect.
 */
public abstract class ImageEffect extends EffectBase
{
	/**
	 * Gets or sets canvas, to which this effect was attached.
	 */
	private Brush canvas;
	/**
	 * Brush from which a fresh pen is built on every apply call.
	 */
	public Brush getCanvas() {
		return canvas;
	}
	public void setCanvas(Brush value) {
		canvas = value;
	}

	/**
	 * Applies this effect to the specified raster image with transformations applied.
	 * @param source Raster image using which this effect should be applied.
	 * @param tile Current tile.
	 * @param painter Canvas which corresponds to the specified image.
	 */
	@Override
	protected final void applyToRaster(ImageSource source, Bitmap tile, Painter painter)
	{
		// A new pen is created for each call, so repeated applies share no pen state.
		Pen brush = StrokeConverter.createStroke(this.getCanvas());

		try
		{
			// Subclasses get the pen only for the length of this call. It is disposed right after,
			// even if applyWithContext throws, so it must not be stored.
			applyWithContext(source, tile, painter, brush);
		}
		finally
		{
			if (brush != null)
			{
				brush.dispose();
			}
		}
	}

	/**
	 * Applies this effect to the specified raster image.
	 * @param source Raster image using which this effect should be applied.
	 * @param tile Current tile.
	 * @param painter Canvas which corresponds to the specified image.
	 * @param brush Brush associated with this effect.
	 */
	protected abstract void applyWithContext(ImageSource source, Bitmap tile, Painter painter, Pen brush);
}
