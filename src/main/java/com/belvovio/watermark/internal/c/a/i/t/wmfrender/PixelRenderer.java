package com.belvovio.watermark.internal.c.a.i.t.wmfrender;

import com.belvovio.watermark.internal.thirdparty.graphics.imaging.fileformats.wmf.objects.WmfPixelRecord;

/**
* Renderer for Pixel records.
*/
public class PixelRenderer extends RecordRenderer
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
		// Only a WmfPixelRecord is accepted. Other record types raise a RenderingException naming
		// this renderer and the record's class.
		WmfPixelRecord posRecord = com.belvovio.watermark.internal.util.Operators.as(record, WmfPixelRecord.class);
		if (posRecord == null)
		{
			throw new com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException(com.belvovio.watermark.internal.system.Strings.concat(new String[]{com.belvovio.watermark.internal.system.ObjectExtensions.getType(this).getName(), " don't render object ", com.belvovio.watermark.internal.system.ObjectExtensions.getType(record).getName()}));
		}

		// This runs in both passes because measureOnly is not checked. The parameter's X and Y
		// become the viewport width and height; for example, X 800 and Y 600 give an 800 by 600
		// extent.
		renderer.getGraphics().getState().setViewportExtent(com.belvovio.watermark.internal.thirdparty.graphics.imaging.engine.geometry.SizeConverter.convert(new com.belvovio.watermark.internal.c.a.s.internal.drawing.Size(posRecord.getParameter().getX(), posRecord.getParameter().getY())).toSize());
	}
}
