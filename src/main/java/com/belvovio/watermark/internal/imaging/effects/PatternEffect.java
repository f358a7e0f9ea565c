/*
 * A pattern-fill effect configured through setters: clip region, count, paint bounds, stops and a
 * source image. At apply time it rasterizes the configured source image and fills the painter with
 * it, clipped to the region when one is set. The bitmap is disposed afterwards even if the fill
 * throws.
 */
package com.belvovio.watermark.internal.imaging.effects;

import com.belvovio.watermark.internal.drawing.graphics.Image2;
import com.belvovio.watermark.internal.drawing.graphics.ImageSource;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF;
import com.belvovio.watermark.internal.lib.core.imaging.port.drawing.Region;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.RectangleF;
import com.belvovio.watermark.internal.xmp.ImageConverter;
import com.belvovio.watermark.internal.c.a.i.t.emfgeometry.RegionConverter;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Bitmap;
import com.belvovio.watermark.internal.thirdparty.drawing.graphics.impl.gdi.Painter;
import com.belvovio.watermark.internal.thirdparty.drawing.graphics.impl.geometry.PaintConverter;
import com.belvovio.watermark.internal.thirdparty.drawing.graphics.impl.geometry.StopConverter;

public class PatternEffect extends EffectBase
{
	private Region clipRegion;
	public void setClipRegion(Region value) {
		clipRegion = value;
	}

	private int count;
	public void setCount(int value) {
		count = value;
	}

	/**
	 * Copies the given bounds into this effect's own paint rectangle.
	 */
	public void attachPaint(RectangleF value) {
		value.copyTo(this.paint);
	}
	private RectangleF paint = new RectangleF();

	private PointF[] stops;
	public void setStops(PointF[] value) {
		stops = value;
	}

	private Image2 source;
	public void setSource(Image2 value) {
		source = value;
	}

	@Override
	protected void applyToRaster(ImageSource source, Bitmap tile, Painter painter)
	{
		// The fill uses the source set through setSource, not the source parameter passed in.
		Bitmap image = ImageConverter.toRaster(this.source);

		try
		{
			// With no clip region set, the overload without a region is used; otherwise the
			// converted region is passed as the extra last argument.
			if (this.clipRegion == null)
			{
				painter.fill(image, StopConverter.convert(this.stops), PaintConverter.fromBounds(this.paint.getBounds()).toBrush(), this.count);
			}
			else
			{
				painter.fill(image, StopConverter.convert(this.stops), PaintConverter.fromBounds(this.paint.getBounds()).toBrush(), this.count, RegionConverter.convert(this.clipRegion));
			}
		}
		finally
		{
			// The temporary bitmap is disposed in finally so that a failing fill does not skip the
			// cleanup; the null check covers a conversion that returned nothing.
			if (image != null)
			{
				image.dispose();
			}
		}
	}
}
