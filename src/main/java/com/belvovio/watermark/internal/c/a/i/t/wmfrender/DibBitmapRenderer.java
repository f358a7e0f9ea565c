package com.belvovio.watermark.internal.c.a.i.t.wmfrender;

import com.belvovio.watermark.internal.thirdparty.graphics.imaging.fileformats.wmf.objects.WmfDibBitmapRecord;

/**
* Renderer for DibBitmapRecord records.
*/
public class DibBitmapRenderer extends RecordRenderer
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
		// Only a WmfDibBitmapRecord is accepted. Other types raise a RenderingException naming
		// both classes.
		WmfDibBitmapRecord bmpRecord = com.belvovio.watermark.internal.util.Operators.as(record, WmfDibBitmapRecord.class);
		if (bmpRecord == null)
		{
			throw new com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException(com.belvovio.watermark.internal.system.Strings.concat(new String[]{com.belvovio.watermark.internal.system.ObjectExtensions.getType(this).getName(), " don't render object ", com.belvovio.watermark.internal.system.ObjectExtensions.getType(record).getName()}));
		}

		// The parameter value is read as a color and becomes the text color. Nothing here checks
		// measureOnly, so the measuring pass changes the text color too.
		renderer.getGraphics().getState().setTextColor(com.belvovio.watermark.internal.thirdparty.graphics.imaging.engine.converters.ColorConverter.from(bmpRecord.getParameter().getValue()).toColor());
	}
}
