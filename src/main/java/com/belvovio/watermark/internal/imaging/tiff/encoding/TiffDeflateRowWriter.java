/*
 * Compresses the rows produced by a TiffRowWriter encoder with Deflate, as one separately
 * compressed block per group of stride rows. On the first decodeTile call it builds the encoder, a
 * DeflateBuffer bound to that call's sink, and a DeflateSink that counts rows. Later calls reuse
 * all three, so a different sink passed later is not used. Encoded row bytes go from the encoder
 * through DeflateSink.writeBlock into the current DeflateCompressor. When a group's row count is
 * reached, the compressed bytes are handed to the outer sink and a new compressor is started if
 * rows remain.
 */
package com.belvovio.watermark.internal.imaging.tiff.encoding;

import com.belvovio.watermark.internal.imaging.engine.core.internal.compression.DeflateCompressor;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorModel2;
import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.imaging.engine.core.internal.rasterio.RowSink;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.tiff.internal.tags.TiffOptions;

public class TiffDeflateRowWriter
	extends TiffRowWriter
{
	private final boolean useFlate;
	private DeflateSink sink;
	private int stripSize;
	private int predictor;
	private int samplesPerPixel;
	private Encoder encoder;
	private int bufferRows = 6;

	public TiffDeflateRowWriter(TiffOptions options, int width, int height, boolean useFlate)
	{
		super(options, width, height);
		this.useFlate = useFlate;
	}

	public void setStripSize(int value)
	{
		stripSize = value;
	}

	public void setPredictor(int value)
	{
		predictor = value;
	}

	public void setSamplesPerPixel(int value)
	{
		samplesPerPixel = value;
	}

	@Override
	public void decodeTile(int[] samples, ColorModel2 sourceColorModel, RowSink sink)
	{
		// Set up on the first tile only, because the encoder and sink keep their position in the
		// image across calls.
		if (encoder == null) {
			int stride = getStride();

			encoder = CreateEncoder(getOptions(), getWidth(), getHeight(), stride);
			// The stride goes to DeflateBuffer's first parameter and bufferRows goes to the level
			// argument of DeflateCompressor. init opens the first compressor before any bytes can
			// arrive.
			DeflateBuffer output = new DeflateBuffer(stride, sink, bufferRows, useFlate);
			output.init();
			// Counts height rows in groups of stride. For example, height 10 and stride 4 give
			// groups of 4, 4 and 2 rows, each compressed on its own.
			this.sink = new DeflateSink(output, getHeight(), getStride());
		}

		encoder.encode(samples, this.sink);
	}

	private static class DeflateSink
		implements RowSink
	{
		private final DeflateBuffer buffer;
		private final int blockSize;
		private int blocksRemaining;
		private int bytesLeftInBlock;

		public DeflateSink(DeflateBuffer buffer, int blocks, int blockSize)
		{
			this.blockSize = blockSize;
			this.buffer = buffer;
			this.blocksRemaining = blocks;

			bytesLeftInBlock = blockSize;
		}

		@Override
		public void flush()
		{
			// Subtracts a whole group, which closes the block only if nothing has been counted in
			// it yet, since advance tests for exactly zero.
			advance(blockSize);
		}

		@Override
		public void advance(int bytes)
		{
			// Counts down the rows reported by the encoder. With the example above,
			// blocksRemaining goes 10, 6, 2, 0, and each new group size is min(stride, rows left),
			// so the last group waits for 2 rows.
			bytesLeftInBlock -= bytes;
			if(bytesLeftInBlock == 0) {
				int n = MathUtils.minInt(blockSize, blocksRemaining);
				// finish disposes the compressor, so init must run before the next writeBlock. It
				// runs only while rows remain.
				buffer.finish(n);
				blocksRemaining -= n;

				if(blocksRemaining > 0) {
					bytesLeftInBlock = MathUtils.minInt(blockSize, blocksRemaining);
					buffer.init();
				}
			}
		}

		@Override
		public void writeBlock(byte[] data, int length)
		{
			buffer.write(data, length);
		}
	}

	private static class DeflateBuffer
	{
		private final int predictor;
		private final RowSink output;
		private final int level;
		private final boolean useHeader;
		private ByteArrayStream outputStream;
		private DeflateCompressor deflateStream;


		public DeflateBuffer(int predictor, RowSink output, int level, boolean useFlate)
		{
			this.predictor = predictor;
			this.output = output;
			this.level = level;
			this.useHeader = useFlate;
		}

		public void init()
		{
			outputStream = new ByteArrayStream();
			deflateStream = new DeflateCompressor(outputStream, level, useHeader, false);
		}

		public void finish(int rows)
		{
			// Flush and dispose first so that all compressed bytes are in outputStream before it
			// is copied out and passed on with the group's row count.
			deflateStream.flush();
			deflateStream.dispose();

			byte[] result = outputStream.toArray();
			output.writeBlock(result, result.length);
			output.advance(rows);
		}

		public void write(byte[] data, int length)
		{
			deflateStream.write(data, 0, length); // The third value is the length of data
		}
	}
}
