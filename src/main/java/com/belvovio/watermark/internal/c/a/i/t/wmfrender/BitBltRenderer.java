package com.belvovio.watermark.internal.c.a.i.t.wmfrender;

/**
* Renderer for BitBlt records.
*/
public class BitBltRenderer extends RecordRenderer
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
		// Only a WmfBitBltRecord is accepted. Other types raise a RenderingException naming both
		// classes.
		com.belvovio.watermark.internal.thirdparty.graphics.imaging.fileformats.wmf.objects.WmfBitBltRecord bitBltRecord = com.belvovio.watermark.internal.util.Operators.as(record, com.belvovio.watermark.internal.thirdparty.graphics.imaging.fileformats.wmf.objects.WmfBitBltRecord.class);
		if (bitBltRecord == null)
		{
			throw new com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException(com.belvovio.watermark.internal.system.Strings.concat(new String[]{com.belvovio.watermark.internal.system.ObjectExtensions.getType(this).getName(), " don't render object ", com.belvovio.watermark.internal.system.ObjectExtensions.getType(record).getName()}));
		}

		// The measuring pass adds the destination rectangle to the bounds and copies no bits.
		if (measureOnly)
		{
			// The rectangle starts at the destination point. For example, (0, 0) with size 64 by
			// 32 covers x 0 to 64 and y 0 to 32.
			renderer.measureBounds(new com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Rectangle(bitBltRecord.getDestination().getValue(), new com.belvovio.watermark.internal.c.a.s.internal.drawing.Size(bitBltRecord.getDestWidth(), bitBltRecord.getDestHeight())));
		}
		else
		{
			// A new WmfBitmap is filled with the record's bitmap bits only; no header is set on it
			// here.
			com.belvovio.watermark.internal.thirdparty.graphics.imaging.fileformats.wmf.objects.WmfBitmap wmfBitmap = new com.belvovio.watermark.internal.thirdparty.graphics.imaging.fileformats.wmf.objects.WmfBitmap();
			wmfBitmap.setAData(bitBltRecord.getBitmap().getBits());
			// The destination point, destination size, raster operation and source point all come
			// from the record. The last three arguments are fixed.
			renderer.getGraphics().bitBlt(wmfBitmap, bitBltRecord.getDestination().getX(), bitBltRecord.getDestination().getY(), bitBltRecord.getDestWidth(), bitBltRecord.getDestHeight(), bitBltRecord.getRasterOperation(), bitBltRecord.getSource().getX(), bitBltRecord.getSource().getY(), null, 0, 2);
		}
	}
}
