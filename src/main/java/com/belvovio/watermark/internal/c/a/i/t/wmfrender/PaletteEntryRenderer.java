package com.belvovio.watermark.internal.c.a.i.t.wmfrender;

/**
* Renderer for PaletteEntry records.
*/
public class PaletteEntryRenderer extends RecordRenderer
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
		// Only a WmfPaletteEntryRecord is accepted. Other types raise a RenderingException naming
		// both classes.
		com.belvovio.watermark.internal.thirdparty.graphics.imaging.fileformats.wmf.objects.WmfPaletteEntryRecord paletteRecord = com.belvovio.watermark.internal.util.Operators.as(record, com.belvovio.watermark.internal.thirdparty.graphics.imaging.fileformats.wmf.objects.WmfPaletteEntryRecord.class);
		if (paletteRecord == null)
		{
			throw new com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException(com.belvovio.watermark.internal.system.Strings.concat(new String[]{com.belvovio.watermark.internal.system.ObjectExtensions.getType(this).getName(), " don't render object ", com.belvovio.watermark.internal.system.ObjectExtensions.getType(record).getName()}));
		}

		// The palette entry is stored in the object table under the record's index, where later
		// records can look it up. measureOnly is not checked, so the table is filled during
		// measuring too.
		renderer.getGraphics().getObjects().put(paletteRecord.getIndex(), paletteRecord.getPaletteEntry());
	}
}
