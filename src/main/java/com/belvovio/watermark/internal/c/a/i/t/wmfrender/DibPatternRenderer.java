/*
 * Turns a DIB pattern record into a pattern brush. It builds a bitmap whose info header takes
 * planes, width, height and bits-per-pixel from the record's bitmap, with the pattern bytes as
 * pixel data. It wraps that bitmap in a PatternBrush and stores it in the graphics object table
 * under the record's index. measureOnly is never read, so both passes do the same work.
 */
package com.belvovio.watermark.internal.c.a.i.t.wmfrender;

/**
* Renderer for DibPattern records.
*/
public class DibPatternRenderer extends RecordRenderer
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
		// Operators.as gives null when the record is not a WmfDibPatternRecord, and the check
		// below turns that into a RenderException.
		com.belvovio.watermark.internal.thirdparty.graphics.imaging.fileformats.wmf.objects.WmfDibPatternRecord patternRecord = com.belvovio.watermark.internal.util.Operators.as(record, com.belvovio.watermark.internal.thirdparty.graphics.imaging.fileformats.wmf.objects.WmfDibPatternRecord.class);
		if (patternRecord == null)
		{
			// The message names both classes, for example "...DibPatternRenderer don't render
			// object ...WmfPenRecord".
			throw new com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException(com.belvovio.watermark.internal.system.Strings.concat(new String[]{com.belvovio.watermark.internal.system.ObjectExtensions.getType(this).getName(), " don't render object ", com.belvovio.watermark.internal.system.ObjectExtensions.getType(record).getName()}));
		}

		com.belvovio.watermark.internal.thirdparty.graphics.imaging.fileformats.wmf.objects.WmfBitmap wbitmap = new com.belvovio.watermark.internal.thirdparty.graphics.imaging.fileformats.wmf.objects.WmfBitmap();
		com.belvovio.watermark.internal.thirdparty.graphics.imaging.fileformats.wmf.objects.WmfBitmapInfoHeader bmp = new com.belvovio.watermark.internal.thirdparty.graphics.imaging.fileformats.wmf.objects.WmfBitmapInfoHeader();
		wbitmap.setHeader(bmp);
		// Planes and bits-per-pixel arrive as bytes and are widened to 16-bit values, and the bit
		// count is then mapped through BitCountConverter.
		bmp.setPlanes(com.belvovio.watermark.internal.util.Operators.toInt16(Byte.valueOf(patternRecord.getBitmap().getPlanes()), 6));
		bmp.setWidth(patternRecord.getBitmap().getWidth());
		bmp.setHeight(patternRecord.getBitmap().getHeight());
		bmp.setBitCount(com.belvovio.watermark.internal.thirdparty.graphics.imaging.engine.bitmaps.BitCountConverter.fromValue(com.belvovio.watermark.internal.util.Operators.toUInt16(Byte.valueOf(patternRecord.getBitmap().getBitsPixel()), 6)));
		// Colour counts and compression are zero, and the image size equals the pattern length, so
		// a 32-byte pattern gives an image size of 32.
		bmp.setColorImportant(0);
		bmp.setColorUsed(0);
		bmp.setCompression(0);
		bmp.setHeaderSize(40);
		bmp.setImageSize(patternRecord.getPattern().length);
		wbitmap.setAData(patternRecord.getPattern());
		com.belvovio.watermark.internal.thirdparty.graphics.imaging.engine.brushes.PatternBrush pbs = new com.belvovio.watermark.internal.thirdparty.graphics.imaging.engine.brushes.PatternBrush();
		pbs.setBrushStyle(0);
		pbs.setBitmap(wbitmap);
		// This happens in measure and render passes alike, keyed by the record's index.
		renderer.getGraphics().getObjects().put(patternRecord.getIndex(), pbs);
	}
}
