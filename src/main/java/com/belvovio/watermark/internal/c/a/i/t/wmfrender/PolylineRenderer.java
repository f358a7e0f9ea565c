package com.belvovio.watermark.internal.c.a.i.t.wmfrender;

/**
* Renderer for Polyline records.
*/
public class PolylineRenderer extends RecordRenderer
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
		// Only a WmfPolylineRecord is accepted. Other types raise a RenderingException naming both
		// classes.
		com.belvovio.watermark.internal.thirdparty.graphics.imaging.fileformats.wmf.objects.WmfPolylineRecord polyRecord = com.belvovio.watermark.internal.util.Operators.as(record, com.belvovio.watermark.internal.thirdparty.graphics.imaging.fileformats.wmf.objects.WmfPolylineRecord.class);
		if (polyRecord == null)
		{
			throw new com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException(com.belvovio.watermark.internal.system.Strings.concat(new String[]{com.belvovio.watermark.internal.system.ObjectExtensions.getType(this).getName(), " don't render object ", com.belvovio.watermark.internal.system.ObjectExtensions.getType(record).getName()}));
		}

		// The measuring pass only passes the shape's points to the bounds.
		if (measureOnly)
		{
			renderer.measurePoints(polyRecord.getShape().getPoints());
		}
		else
		{
			// Both the pen color and the brush color are converted and passed for the line. Unlike
			// the poly-polygon renderer, this one does not change the current brush.
			renderer.getGraphics().drawPolyline(com.belvovio.watermark.internal.thirdparty.graphics.imaging.engine.geometry.PointsConverter.convert(polyRecord.getShape().getPoints()).toPoints(), com.belvovio.watermark.internal.thirdparty.graphics.imaging.engine.converters.ColorConverter.from(polyRecord.getPen().getValue()).toColor(), com.belvovio.watermark.internal.thirdparty.graphics.imaging.engine.converters.ColorConverter.from(polyRecord.getBrush().getValue()).toColor());
		}
	}
}
