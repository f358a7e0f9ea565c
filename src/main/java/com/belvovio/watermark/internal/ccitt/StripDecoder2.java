/*
 * Decodes TIFF pixels stored as a column of separate JPEG strips, one for each strip offset in the
 * options, and can preset their tables from bytes given through setData. decode passes the
 * requested bounds to BreakType.process with a DecodeTask. Each run parses every strip, stacks the
 * strips top to bottom from row 0, and decodes only the rows inside the bounds. RowSink shifts the
 * strip-local pixels back into image coordinates before they reach the caller's sink.
 */
package com.belvovio.watermark.internal.ccitt;

import com.belvovio.watermark.internal.c.a.s.internal.imaging.BreakType;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorModel2;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.Point2;
import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.c.a.s.internal.binarystreams.ArrayStreamReader;
import com.belvovio.watermark.internal.media.raster.codec.internal.pipeline.PixelSink;
import com.belvovio.watermark.internal.c.a.s.internal.pipeline.Task;
import com.belvovio.watermark.internal.c.a.s.internal.jpegoptions.JpegOptions;
import com.belvovio.watermark.internal.c.a.s.internal.jpeg.BigEndianWriter;
import com.belvovio.watermark.internal.c.a.s.internal.jpeg.HuffmanTable;
import com.belvovio.watermark.internal.c.a.s.internal.jpeg.QuantTable;
import com.belvovio.watermark.internal.c.a.s.internal.jpeg2.JpegTableParser;
import com.belvovio.watermark.internal.c.a.s.internal.jpeg3.JpegReader;
import com.belvovio.watermark.internal.c.a.s.internal.jpeg3.JpegResult;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.SubStream;
import com.belvovio.watermark.internal.c.a.s.internal.rasterconvert.TiffStripBase;
import com.belvovio.watermark.internal.tiff.internal.tags.TiffOptions;

public class StripDecoder2 extends TiffStripBase {
	private byte[] data;

	public StripDecoder2(TiffOptions tiffOptions, int defaultStripWidth, int defaultStripHeight) {
		super(tiffOptions, defaultStripWidth, defaultStripHeight);
	}


	/**
	 * The array is kept by reference and parsed on each task run; null skips table parsing, so no
	 * Huffman or quantization tables are preset.
	 */
	public void setData(byte[] data) {
		this.data = data;
	}

	@Override
	public void decode(ArrayStreamReader reader, ColorModel2 bounds, PixelSink sink) {
		DecodeTask task = new DecodeTask(this, reader, sink, data);
		BreakType.process(bounds.getBounds(), task);
	}


	private static class DecodeTask implements Task {
		private final PixelSink sink;
		private final ArrayStreamReader stream;
		private final long[] offsets;
		private final byte[] compressed;
		private final int mode;

		public DecodeTask(StripDecoder2 item, ArrayStreamReader stream, PixelSink sink, byte[] comp) {
			this.stream = stream;
			this.sink = sink;
			this.compressed = comp;
			// The offsets and the photometric mode are read from the options once, when the task
			// is built.
			this.offsets = item.getOptions().getStripOffsets();
			this.mode = item.getOptions().getPhotometric();
		}

		@Override
		public void run(ColorModel2 bounds) {
			long pos = this.stream.getPosition();
			// pos2 is the image row where the current strip starts. It grows by each strip's
			// height whether or not that strip was decoded, so later strips land on the right
			// rows.
			int pos2 = 0;
			for (int i = 0; i < offsets.length; i++) {
				this.stream.setPosition(offsets[i]);

				final JpegOptions item2 = new JpegOptions();
				item2.setColorMode(Color2.fromPhotometric(mode));
				if (compressed != null) {
					// Each parse gets its own stream over the same bytes, so both start reading
					// from the first byte.
					final HuffmanTable[] table = JpegTableParser.readHuffmanTables(new BigEndianWriter(new ByteArrayStream(compressed)));
					final QuantTable[] table2 = JpegTableParser.readQuantTables(new BigEndianWriter(new ByteArrayStream(compressed)));
					item2.setHuffmanTables(table);
					item2.setQuantTables(table2);

				}
				SubStream substream = new SubStream(stream.getBaseStream());
				try {
					JpegResult read = JpegReader.parseJpeg(substream, item2);
					ColorModel2 stripBounds = new ColorModel2(0, pos2, read.getWidth(), read.getHeight());
					RowSink replay = new RowSink(new Point2(0, pos2), sink);

					if (stripBounds.overlaps(bounds.getBounds())) {
						ColorModel2 overlap = ColorModel2.intersect(stripBounds.getBounds(), bounds.getBounds()).getBounds();
						// Example: with 16-row strips and a request for rows 20 to 30, the first
						// strip (rows 0-15) is skipped. The second strip, at pos2 16, is decoded
						// for local rows 4 to 14.
						ColorModel2 localBounds = new ColorModel2(overlap.getX(), overlap.getLocation().getY() - pos2, overlap.getWidth(), overlap.getHeight());
						read.getDecoder().decode(localBounds.getBounds(), replay);
					}
					pos2 += read.getHeight();
				} finally {
					// The substream is disposed after each strip, even if parsing throws.
					if (substream != null) substream.dispose();
				}
			}
			this.stream.setPosition(pos);
		}


		private static class RowSink implements PixelSink {
			private final Point2 buffer = new Point2();
			private final PixelSink target;

			public RowSink(Point2 buffer, PixelSink target) {
				// The offset is copied, so later changes to the caller's point do not move this
				// sink.
				buffer.copyTo(this.buffer);
				this.target = target;
			}

			@Override
			public void writePixels(ColorModel2 bounds, int[] rgbBuffer, Point2 topLeftPoint, Point2 bottomRightPoint) {
				// The incoming bounds and corner points are shifted in place by the strip offset.
				// Copies of the corners then go to the target.
				bounds.addPoint(buffer.copy());
				topLeftPoint.addPoint(buffer.copy());
				bottomRightPoint.addPoint(buffer.copy());
				target.accept(bounds.getBounds(), rgbBuffer, topLeftPoint.copy(), bottomRightPoint.copy());
			}
		}
	}
}
