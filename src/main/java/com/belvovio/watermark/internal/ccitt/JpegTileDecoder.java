/*
 * Decodes TIFF pixels held in one embedded JPEG stream. loadEntries records that stream's offset
 * from tag 513, and decode hands the requested bounds to BreakType.process with a JpegOffsetTask.
 * Each task run loads the JPEG from that offset, reads the pixels for its bounds and passes them
 * to the sink. loadEntries must be called before decode, or the offset stays 0.
 */
package com.belvovio.watermark.internal.ccitt;

import com.belvovio.watermark.internal.c.a.s.internal.imaging.BreakType;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorModel2;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.Point2;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.SubStream;
import com.belvovio.watermark.internal.c.a.s.internal.binarystreams.ArrayStreamReader;
import com.belvovio.watermark.internal.media.raster.codec.internal.pipeline.PixelSink;
import com.belvovio.watermark.internal.c.a.s.internal.pipeline.Task;
import com.belvovio.watermark.internal.c.a.s.internal.jpeg.JpegImage;
import com.belvovio.watermark.internal.c.a.s.internal.jpeg3.JpegReader;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.rasterconvert.TiffDataType;
import com.belvovio.watermark.internal.c.a.s.internal.rasterconvert.TiffStripBase;
import com.belvovio.watermark.internal.tiff.internal.tags.TiffOptions;

public class JpegTileDecoder extends TiffStripBase {
	private long jpegOffset;
	private TiffDataType[] entries;

	public JpegTileDecoder(TiffOptions tiffOptions, int defaultStripWidth, int defaultStripHeight) {
		super(tiffOptions, defaultStripWidth, defaultStripHeight);
	}

	public void loadEntries(TiffDataType[] entries) {
		this.entries = entries;
		// If tag 513 appears more than once, the last entry wins, and only the first element of
		// its value is used.
		for (int i = 0; i < this.entries.length; i++) {
			switch (this.entries[i].getTag()) {
				// JPEGInterchangeFormat: offset of the JPEG stream
				case 513:
					this.jpegOffset = TypeUtils.convert(this.entries[i].getValue(), long[].class)[0];
					break;
				default:
					break;
			}
		}
	}

	@Override
	public void decode(ArrayStreamReader reader, ColorModel2 bounds, PixelSink sink) {
		JpegOffsetTask task = new JpegOffsetTask(reader, sink, jpegOffset);
		BreakType.process(bounds.getBounds(), task);
	}

	static class JpegOffsetTask implements Task {

		private final PixelSink sink;
		private final long offset;
		private final ArrayStreamReader stream;

		public JpegOffsetTask(ArrayStreamReader stream, PixelSink sink, long offset) {
			this.stream = stream;
			this.sink = sink;
			this.offset = offset;
		}

		@Override
		public void run(ColorModel2 bounds) {
			JpegReader reader = new JpegReader();
			// The position is saved so the shared reader is left where the caller had it once the
			// JPEG is loaded.
			long tempPos = this.stream.getPosition();
			// Masking treats the offset as unsigned 32-bit, so a value sign-extended to -1 becomes
			// 4294967295 rather than a negative position.
			this.stream.seek(offset & 0xFFFFFFFFL, 0);
			// The whole JPEG is loaded again on every run.
			final JpegImage jpegimg = (JpegImage) reader.load(new SubStream(this.stream.getBaseStream()), null);
			this.stream.setPosition(tempPos);


			int[] data = jpegimg.readPixels(bounds.getBounds());
			sink.accept(bounds.getBounds(), data, new Point2(bounds.getX(), bounds.getY()), new Point2(bounds.getRight(), bounds.getBottom()));
		}

	}
}
