package com.belvovio.watermark.internal.c.a.i.t.wmfrender;

/**
* Renderer for PolyPolygonRenderer records.
*/
public class PolyPolygonRenderer extends RecordRenderer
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
		// Only a WmfPolyPolygonRecord is accepted. Other types raise a RenderingException naming
		// both classes.
		com.belvovio.watermark.internal.thirdparty.graphics.imaging.fileformats.wmf.objects.WmfPolyPolygonRecord polyRecord = com.belvovio.watermark.internal.util.Operators.as(record, com.belvovio.watermark.internal.thirdparty.graphics.imaging.fileformats.wmf.objects.WmfPolyPolygonRecord.class);
		if (polyRecord == null)
		{
			throw new com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException(com.belvovio.watermark.internal.system.Strings.concat(new String[]{com.belvovio.watermark.internal.system.ObjectExtensions.getType(this).getName(), " don't render object ", com.belvovio.watermark.internal.system.ObjectExtensions.getType(record).getName()}));
		}

		// The measuring pass only passes the shape's points to the bounds; nothing is drawn and
		// the brush is left alone.
		if (measureOnly)
		{
			renderer.measurePoints(polyRecord.getShape().getPoints());
		}
		else
		{
			// The brush color is converted once and used twice: to fill the polygons and as the
			// current brush afterwards.
			com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color brushColor = com.belvovio.watermark.internal.thirdparty.graphics.imaging.engine.converters.ColorConverter.from(polyRecord.getBrush().getValue()).toColor();
			renderer.getGraphics().drawPolyPolygon(com.belvovio.watermark.internal.thirdparty.graphics.imaging.engine.geometry.PointsConverter.convert(polyRecord.getShape().getPoints()).toPoints(), com.belvovio.watermark.internal.thirdparty.graphics.imaging.engine.converters.ColorConverter.from(polyRecord.getPen().getValue()).toColor(), brushColor.toNative());
			// This is set after drawing, so it affects the records that follow. This fill already
			// received its color as an argument above.
			renderer.getGraphics().setCurrentBrush(brushColor.toNative());
		}
	}
}
