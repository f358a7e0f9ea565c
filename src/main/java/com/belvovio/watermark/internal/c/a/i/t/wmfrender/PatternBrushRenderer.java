package com.belvovio.watermark.internal.c.a.i.t.wmfrender;

import com.belvovio.watermark.internal.thirdparty.graphics.imaging.fileformats.wmf.objects.WmfPatternBrushRecord;

/**
* Renderer for PatternBrush records.
*/
public class PatternBrushRenderer extends RecordRenderer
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
		// Only a WmfPatternBrushRecord is accepted. Any other type ends in a RenderingException
		// naming this renderer and the record's class.
		WmfPatternBrushRecord patternRecord = com.belvovio.watermark.internal.util.Operators.as(record, WmfPatternBrushRecord.class);
		if (patternRecord == null)
		{
			throw new com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException(com.belvovio.watermark.internal.system.Strings.concat(new String[]{com.belvovio.watermark.internal.system.ObjectExtensions.getType(this).getName(), " don't render object ", com.belvovio.watermark.internal.system.ObjectExtensions.getType(record).getName()}));
		}

		// measureOnly is not checked, so the background color changes in the measuring pass as
		// well as the drawing pass. The parameter value is converted into that color.
		renderer.getGraphics().getState().setBackgroundColor(com.belvovio.watermark.internal.thirdparty.graphics.imaging.engine.converters.ColorConverter.from(patternRecord.getParameter().getValue()).toColor());
	}
}
