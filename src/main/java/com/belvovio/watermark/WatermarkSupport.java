/*
 * Helpers shared by watermark-capable objects: one renders a watermark onto a blank raster of a
 * given size and returns the encoded bytes, another sets bytes as a worksheet background, and a
 * DataStream slot is kept for an attached page.
 */
package com.belvovio.watermark;

import com.belvovio.watermark.internal.io.DataStream;

/**
 * Base class of common methods and properties for a specific object, which supports Watermarks.
 */
abstract class WatermarkSupport {
	private DataStream attachedPage;
	
	protected final DataStream getAttachedPage() {
		return this.attachedPage;
	}
	
	protected final void setAttachedPage(DataStream value) {
		this.attachedPage = value;
	}
	
	protected static void applyBackgroundImage(CellsWorksheet worksheet, byte[] data) {
		worksheet.getNativeWorksheet().setBackgroundImage(data);
		// The worksheet is told its content changed once the background is replaced.
		worksheet.onContentChanged();
	}

	protected static byte[] renderWatermarkedImage(Watermark watermark, int width, int height) {
		RasterImage image = new RasterImage(width, height);
		try {
			com.belvovio.watermark.internal.io.MemoryStream stream = new com.belvovio.watermark.internal.io.MemoryStream();
			try {
				image.addWatermark(watermark);
				image.save(stream.toOutputStream());
				// The bytes are copied out before the finally blocks dispose the stream and then
				// the image.
				return stream.toArray();
			} finally {
				if (stream != null) {
					stream.dispose();
				}
			}
		} finally {
			if (image != null) {
				image.dispose();
			}
		}
	}
}
