package com.belvovio.watermark.internal.c.a.i.t.wmfrender;

import com.belvovio.watermark.internal.thirdparty.graphics.imaging.fileformats.wmf.objects.WmfStretchDibRecord;

/**
* Renderer for StretchDibRecord records.
*/
public class StretchDibRenderer extends RecordRenderer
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
		// Only a WmfStretchDibRecord is accepted. Other types raise a RenderingException naming
		// both classes.
		WmfStretchDibRecord strDibRecord = com.belvovio.watermark.internal.util.Operators.as(record, WmfStretchDibRecord.class);
		if (strDibRecord == null)
		{
			throw new com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException(com.belvovio.watermark.internal.system.Strings.concat(new String[]{com.belvovio.watermark.internal.system.ObjectExtensions.getType(this).getName(), " don't render object ", com.belvovio.watermark.internal.system.ObjectExtensions.getType(record).getName()}));
		}

		// The measuring pass adds the destination rectangle to the bounds and draws nothing.
		if (measureOnly)
		{
			// The corner comes from the separate XDest and YDest values. For example, (5, 5) with
			// size 40 by 30 reaches (45, 35).
			renderer.measureBounds(new com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Rectangle(new com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Point(strDibRecord.getXDest(), strDibRecord.getYDest()), new com.belvovio.watermark.internal.c.a.s.internal.drawing.Size(strDibRecord.getDestWidth(), strDibRecord.getDestHeight())));
		}
		else
		{
			// The record's image is drawn at the destination point with the destination size,
			// using the record's raster operation.
			renderer.getGraphics().drawImage(strDibRecord.getImage(), com.belvovio.watermark.internal.core.drawing.graphics.toolkit.converters.PointConverter.convert(new com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF(strDibRecord.getXDest(), strDibRecord.getYDest())).toDrawingPoint(), com.belvovio.watermark.internal.thirdparty.graphics.imaging.engine.geometry.SizeConverter.convertToFloat(new com.belvovio.watermark.internal.c.a.s.internal.drawing.Size(strDibRecord.getDestWidth(), strDibRecord.getDestHeight())).toSizeF(), strDibRecord.getRasterOperation());
		}
	}
}
