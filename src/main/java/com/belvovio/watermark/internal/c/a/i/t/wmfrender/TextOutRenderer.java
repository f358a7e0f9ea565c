package com.belvovio.watermark.internal.c.a.i.t.wmfrender;

/**
* Renderer for TextOut records.
*/
public class TextOutRenderer extends RecordRenderer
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
		// Only a WmfTextOutRecord is accepted. Other types raise a RenderingException naming both
		// classes.
		com.belvovio.watermark.internal.thirdparty.graphics.imaging.fileformats.wmf.objects.WmfTextOutRecord textRecord = com.belvovio.watermark.internal.util.Operators.as(record, com.belvovio.watermark.internal.thirdparty.graphics.imaging.fileformats.wmf.objects.WmfTextOutRecord.class);
		if (textRecord == null)
		{
			throw new com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException(com.belvovio.watermark.internal.system.Strings.concat(new String[]{com.belvovio.watermark.internal.system.ObjectExtensions.getType(this).getName(), " don't render object ", com.belvovio.watermark.internal.system.ObjectExtensions.getType(record).getName()}));
		}

		// The same parameter value is used differently in each pass.
		if (measureOnly)
		{
			// When measuring, the parameter value is treated as a single point and added to the
			// bounds.
			renderer.measurePoint(textRecord.getParameter().getValue());
		}
		else
		{
			// When drawing, the same value is converted to a color and set as the foreground
			// color; no text is drawn here.
			renderer.getGraphics().getState().setForegroundColor(com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color.fromConverter(com.belvovio.watermark.internal.thirdparty.graphics.imaging.engine.converters.ColorConverter.from(textRecord.getParameter().getValue())).toDrawingColor());
		}
	}
}
