package com.belvovio.watermark.internal.c.a.i.t.wmfrender;

import com.belvovio.watermark.internal.thirdparty.graphics.imaging.fileformats.wmf.objects.WmfStretchDibBitsRecord;

/**
* Renderer for StretchDibBitsRecord records.
*/
public class StretchDibBitsRenderer extends RecordRenderer
{
	/**
	* Render current record in two mode depending on parameter measureOnly. First - render record to graphics context according to their setting. Second - only measuring part of record.
	* 
	* @param record Record for render.
	* @param measureOnly If value is true, then only measure record.
	* @param renderer Current renderer.
	*/
	@Override
	public void render(com.belvovio.watermark.internal.thirdparty.graphics.imaging.fileformats.wmf.objects.WmfRecord record, boolean measureOnly, com.belvovio.watermark.internal.thirdparty.graphics.imaging.engine.rendering.WmfRenderer renderer)
	{
		// Only a WmfStretchDibBitsRecord is accepted. Other types raise a RenderingException
		// naming both classes.
		WmfStretchDibBitsRecord strDibRecord = com.belvovio.watermark.internal.util.Operators.as(record, WmfStretchDibBitsRecord.class);
		if (strDibRecord == null)
		{
			throw new com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException(com.belvovio.watermark.internal.system.Strings.concat(new String[]{com.belvovio.watermark.internal.system.ObjectExtensions.getType(this).getName(), " don't render object ", com.belvovio.watermark.internal.system.ObjectExtensions.getType(record).getName()}));
		}

		// The measuring pass only widens the bounds; it draws nothing and builds no bitmap.
		if (measureOnly)
		{
			// The rectangle starts at the destination point and spans the destination width and
			// height. For example, destination (10, 20) with size 100 by 50 covers x 10 to 110 and
			// y 20 to 70.
			renderer.measureBounds(new com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Rectangle(strDibRecord.getDestination().getValue(), new com.belvovio.watermark.internal.c.a.s.internal.drawing.Size(strDibRecord.getDestWidth(), strDibRecord.getDestHeight())));
		}
		else
		{
			// A new WmfBitmap is filled with the record's bitmap bits only; no header is set on it
			// here.
			com.belvovio.watermark.internal.thirdparty.graphics.imaging.fileformats.wmf.objects.WmfBitmap wmfBitmap = new com.belvovio.watermark.internal.thirdparty.graphics.imaging.fileformats.wmf.objects.WmfBitmap();
			wmfBitmap.setAData(strDibRecord.getBitmap().getBits());
			// The destination point and size are converted to float form for drawing. The record's
			// raster operation is passed on unchanged.
			renderer.getGraphics().drawBitmap(wmfBitmap, com.belvovio.watermark.internal.core.drawing.graphics.toolkit.converters.PointConverter.convert(com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Point.from(strDibRecord.getDestination()).toPointF()).toDrawingPoint(), com.belvovio.watermark.internal.thirdparty.graphics.imaging.engine.geometry.SizeConverter.convertToFloat(new com.belvovio.watermark.internal.c.a.s.internal.drawing.Size(strDibRecord.getDestWidth(), strDibRecord.getDestHeight())).toSizeF(), strDibRecord.getRasterOperation());
		}
	}
}
