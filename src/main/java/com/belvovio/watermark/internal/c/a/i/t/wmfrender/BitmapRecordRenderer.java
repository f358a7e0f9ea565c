package com.belvovio.watermark.internal.c.a.i.t.wmfrender;

import com.belvovio.watermark.internal.thirdparty.graphics.imaging.fileformats.wmf.objects.WmfBitmapRecord;

/**
* Renderer for BitmapRecord records.
*/
public class BitmapRecordRenderer extends RecordRenderer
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
		// The record must be a WmfBitmapRecord; the null check below turns any other record type
		// into a rendering error.
		WmfBitmapRecord solidBrushRecord = com.belvovio.watermark.internal.util.Operators.as(record, WmfBitmapRecord.class);
		if (solidBrushRecord == null)
		{
			// The message joins both class names, for example "BitmapRecordRenderer don't render
			// object WmfTextOutRecord".
			throw new com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException(com.belvovio.watermark.internal.system.Strings.concat(new String[]{com.belvovio.watermark.internal.system.ObjectExtensions.getType(this).getName(), " don't render object ", com.belvovio.watermark.internal.system.ObjectExtensions.getType(record).getName()}));
		}

		// measureOnly is not checked, so the window extent is set in the measuring pass as well as
		// the drawing pass. The record's single parameter value supplies the size.
		renderer.getGraphics().getState().setWindowExtent(com.belvovio.watermark.internal.thirdparty.graphics.imaging.engine.geometry.SizeConverter.convert(new com.belvovio.watermark.internal.c.a.s.internal.drawing.Size(solidBrushRecord.getParameter().getValue())).toSize());
	}
}
