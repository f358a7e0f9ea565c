/*
 * Turns ARGB pixel samples into raw TIFF row bytes for the row writers. CreateEncoder reads bits
 * per sample, photometric interpretation, palette and predictor from the options and picks one
 * Encoder: palette-index packing at 1, 4, 8 or 16 bits, 8-bit RGB, four or more 8-bit samples, or
 * horizontal differencing when the predictor is 2. Any other layout throws. Encoder.encode does
 * the buffering: subclasses' encodeRow fill the buffer and move bufferPos and bitPos, then encode
 * writes the bytes to a RowSink and reports finished rows with advance.
 */
package com.belvovio.watermark.internal.imaging.tiff.encoding;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.chart.layout.internal.util.ArrayOps;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.errors.InvalidTiffException;
import com.belvovio.watermark.internal.media.raster.codec.internal.imaging.ByteArrays;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.ByteConverter;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.GrayPalettes;
import com.belvovio.watermark.internal.c.a.s.internal.rasterconvert.TiffTileBase;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.Palette;
import com.belvovio.watermark.internal.imaging.engine.core.internal.rasterio.RowSink;
import com.belvovio.watermark.internal.system.BitConverter;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.tiff.internal.tags.TiffOptions;

import java.awt.Color;

public abstract class TiffRowWriter
	extends TiffTileBase
{
	protected TiffRowWriter(TiffOptions options, int width, int height)
	{
		super(options, width, height);
	}

	/**
	 * For the encoders without differencing, the stride argument becomes the number of rows
	 * buffered per group (their channels parameter). Differencing encoders always buffer one row.
	 */
	protected static Encoder CreateEncoder(TiffOptions options, int width, int height, int stride)
	{
		int predictor = options.getPredictor();
		Encoder encoder = null;
		int[] bitsPerSample = options.getBitsPerSample();
		int bitsPerPixel = options.getBitsPerPixel();
		if (bitsPerSample == null)
			throw new ArgumentException("TiffImageException: The bits per sample are not specified");

		int photometric = options.getPhotometric();

		// Single-sample images always go through a palette: the stored one for photometric 3,
		// otherwise a generated black-and-white or gray palette.
		if (bitsPerSample.length == 1) {
			Palette palette = Palette.of(options.getPalette());
			// photometric 3: palette color
			if (photometric == 3 && palette == null)
				throw new ArgumentException("TiffImageException: The palette is not defined for palettized tiff image.");

			if (photometric != 3) {
				// For 1-bit data, index 0 is white unless photometric is 1. 4-, 8- and 16-bit data
				// get a gray palette whose direction depends on photometric 0. Other depths match
				// no case below and end in the unsupported error.
				switch (bitsPerSample[0]) {
					case 1: {
						// photometric 1: black is zero
						if (photometric != 1)
							palette = new Palette(new int[]{Color.WHITE.getRGB(), Color.BLACK.getRGB()});
						else
							palette = new Palette(new int[]{Color.BLACK.getRGB(), Color.WHITE.getRGB()});
						break;
					}
					case 4: {
						// photometric 0: white is zero
						palette = GrayPalettes.createGray16Palette(photometric == 0);
						break;
					}
					case 8:
					case 16: {
						palette = GrayPalettes.createGray256Palette(photometric == 0);
						break;
					}
				}
			}

			// predictor 2: horizontal differencing
			if (predictor == 2)
			{
				// Differencing is supported only for 8-bit indices. Any other depth leaves encoder
				// null and reaches the error.
				if (((bitsPerSample[0]) & 0xFFFF) == 8)
					encoder = new PaletteDeltaEncoder(width, height, palette);
			}
			else
			{
				switch (bitsPerSample[0])
				{
					case 1:
						encoder = new PaletteBitEncoder(width, height, stride, palette);
						break;
					case 4:
						encoder = new PaletteNibbleEncoder(width, height, stride, palette);
						break;
					case 8:
						encoder = new PaletteByteEncoder(width, height, stride, palette);
						break;
					case 16:
					{
						// Palette images use PaletteShortEncoder and gray images use
						// PaletteWordEncoder; the two write their two bytes through different
						// helpers.
						if (photometric == 3)
							encoder = new PaletteShortEncoder(width, height, stride, palette);
						else
							encoder = new PaletteWordEncoder(width, height, stride, palette);
						break;
					}
				}
			}
		}
		else if (bitsPerSample.length == 3)
		{
			// Masking with 0xFFFF reads each value as an unsigned 16-bit count. Only 8, 8, 8 is
			// accepted, so any other three-sample layout, like any two-sample one, reaches the
			// error.
			if (((bitsPerSample[0]) & 0xFFFF) == 8 && ((bitsPerSample[1]) & 0xFFFF) == 8 && ((bitsPerSample[2]) & 0xFFFF) == 8)
			{
				if (predictor == 2)
					encoder = new RgbDeltaEncoder(width, height);
				else
					encoder = new RgbEncoder(width, height, stride);
			}
		}
		else if (bitsPerSample.length >= 4)
		{
			// Four or more samples are accepted only if every one is 8 bits.
			boolean allGood = true;
			for (int s : bitsPerSample) {
				if (((s) & 0xFFFF) != 8) {
					allGood = false;
					break;
				}
			}

			// Both encoders here get bitsPerPixel as their bits per sample and the sample count as
			// the step for bufferPos, while writing four bytes per pixel.
			if (allGood) {
				if (predictor == 2)
					encoder = new ArgbDeltaEncoder(width, height, bitsPerPixel, bitsPerSample.length);
				else
					encoder = new SamplesEncoder(width, height, stride, bitsPerSample.length, bitsPerPixel);
			}
		}

		// The message lists each value as text from TypeUtils.toText, separated by commas.
		if (encoder == null) {
			String msg = "TiffImageException: Unsupported bits per sample ";
			for (int i = 0; i < bitsPerSample.length; i++) {
				msg = StringHelper.concatObject(msg, TypeUtils.toText(bitsPerSample[i]));
				if (i < bitsPerSample.length - 1)
					msg = StringHelper.concat(msg, ", ");
			}
			msg = StringHelper.concat(msg, " count.");
			throw new InvalidOperationException(msg);
		}

		return encoder;
	}

	/**
	 * Buffers a group of up to channels rows, writes it to a RowSink and reports how many rows it
	 * covered. Sub-byte depths pack samples into each byte from bit 7 downward, tracked by bitPos.
	 */
	protected static abstract class Encoder
	{
		private final int bitsPerSample;
		private int channels;
		/**
		 * Rows of the image not yet reported to the sink.
		 */
		private int remaining;
		/**
		 * Samples still needed before the current group is complete.
		 */
		protected int remainingSamples;
		protected final byte[] buffer;
		protected int bufferPos;
		/**
		 * Next free bit in buffer[bufferPos]; 7 means no bit of that byte is used yet.
		 */
		protected int bitPos = 7;
		protected final int width;

		protected Encoder(int width, int height, int channels, int bitsPerSample)
		{
			this.bitsPerSample = bitsPerSample;
			this.width = width;
			this.channels = channels;
			this.remaining = height;

			// rows that don't end on a byte boundary are buffered one at a time
			if (width * bitsPerSample % 8 != 0)
				this.channels = 1;

			this.remainingSamples = this.channels * width;

			// Each row's bytes are rounded up and multiplied by the group size. For example, width
			// 10 at 1 bit gives 10 bits, which forces channels to 1 and a 2-byte buffer; width 10
			// at 8 bits with channels 4 gives 40 bytes.
			this.buffer = ByteArrays.allocate((width * bitsPerSample + 7) / 8 * this.channels);
			// Fails when the buffer cannot hold a single sample. For example, width 0 gives a
			// zero-length buffer.
			if (buffer.length * 8 / bitsPerSample == 0)
				throw new InvalidTiffException("The buffer allocated is too small. Cannot continue execution.");
		}

		public void encode(int[] samples, RowSink sink)
		{
			int offset = 0;
			int totalSamples = samples.length;
			int bufferSize = buffer.length;

			// Each pass takes as many samples as the input still has, as fit in the free bits, and
			// as the group still needs. A call may therefore end mid-row, and the next call
			// resumes there.
			for (int avail = countAvailable(totalSamples - offset); avail > 0; avail = countAvailable(totalSamples - offset))
			{
				encodeRow(samples, offset, avail);
				offset += avail;
				remainingSamples -= avail;

				// Free bits after this pass. For example, a 2-byte buffer with bufferPos 1 and
				// bitPos 5 leaves 8 − 2 = 6 bits.
				int bitsLeftInBuffer = (bufferSize - bufferPos) * 8 - (7 - bitPos);
				int bitsPerSamplePos = bitsLeftInBuffer / bitsPerSample;

				if (remainingSamples == 0 || bitsPerSamplePos == 0)
				{
					// A partly filled last byte is counted only at the end of a group. For
					// example, 10 one-bit samples end at bufferPos 1, bitPos 5, so 2 bytes are
					// written.
					if (remainingSamples == 0 && bitPos != 7) {
						// last in strip
						bufferPos += 1;
					}

					sink.writeBlock(buffer, bufferPos);

					if(remainingSamples == 0) {
						// The last group may be shorter than channels rows. Once remaining reaches
						// 0, remainingSamples becomes 0 and any further input is ignored.
						int rows = MathUtils.minInt(remaining, channels);
						sink.advance(rows);
						remaining -= rows;
						remainingSamples = width * MathUtils.minInt(remaining, channels);
						bitPos = 7;
					} else if(bufferPos > 0 && bufferPos < bufferSize && bitPos < 7) {
						buffer[0] = buffer[bufferPos];
					}

					bufferPos = 0;
				}
			}
		}

		/**
		 * The smallest of the samples offered, the samples that fit in the free bits, and the
		 * samples left in the group.
		 */
		private int countAvailable(int rowSamples) {
			return MathUtils.minInt(
				MathUtils.minInt(rowSamples, ((buffer.length - bufferPos) * 8 - (7 - bitPos)) / bitsPerSample),
				remainingSamples
			);
		}

		protected abstract void encodeRow(int[] samples, int offset, int count);
	}

	private static class PaletteByteEncoder
		extends Encoder
	{
		private final Palette palette;

		public PaletteByteEncoder(int width, int height, int channels, Palette palette)
		{
			super(width, height, channels, 8);
			if (palette == null)
				throw new ArgumentNullException("palette");

			this.palette = palette;
		}

		@Override
		protected void encodeRow(int[] samples, int offset, int count)
		{
			for (int i = 0; i < count; i++)
			{
				int color = samples[offset++];
				// Only the low 8 bits of the index are stored.
				byte index = (byte) palette.lookup(color);
				buffer[bufferPos++] = index;
			}
		}
	}

	private static class PaletteNibbleEncoder
		extends Encoder
	{
		private final Palette palette;

		public PaletteNibbleEncoder(int width, int height, int channels, Palette palette)
		{
			super(width, height, channels, 4);
			if (palette == null)
				throw new ArgumentNullException("palette");

			this.palette = palette;
		}

		@Override
		protected void encodeRow(int[] samples, int offset, int count)
		{
			while (count > 0) {
				// (bitPos + 1) / 4 is 2 for a fresh byte and 1 after its high nibble, so a pass
				// fills at most the rest of the current byte.
				int avail = MathUtils.minInt((bitPos + 1) / 4, count);
				byte b = buffer[bufferPos];
				for (int i = 0; i < avail; i++)
				{
					int color = samples[offset++];
					int indexInt = palette.lookup(color);
					// clear the nibble at bitPos, then store the palette index in it
					int shl = bitPos - 3;
					b = (byte) ((byte) (b & 0xFF & (byte) ~((15 << shl) & 0xFF)) & 0xFF | (byte) ((indexInt) << shl) & 0xFF);
					bitPos -= 4;
				}

				buffer[bufferPos] = b;
				count -= avail;
				// A full byte moves on to the next one. A half-filled byte stays at bufferPos for
				// the next call, which reads it back before adding to it.
				if (bitPos < 0) {
					bitPos = 7;
					bufferPos++;
				}
			}
		}
	}

	private static class PaletteBitEncoder
		extends Encoder
	{
		private final Palette palette;

		public PaletteBitEncoder(int width, int height, int channels, Palette palette)
		{
			super(width, height, channels, 1);
			if (palette == null)
				throw new ArgumentNullException("palette");

			this.palette = palette;
		}

		@Override
		protected void encodeRow(int[] samples, int offset, int count)
		{
			while (count > 0) {
				// Packs the most significant bit first, up to the bits left in the current byte
				// per pass.
				int avail = MathUtils.minInt(bitPos + 1, count);
				byte b = buffer[bufferPos];
				for (int i = 0; i < avail; i++)
				{
					int color = samples[offset++];
					int index = palette.lookup(color);
					// Only index 1 sets the bit; every other index clears it.
					byte mask = (byte) (1 << bitPos);
					// clear bit    b &= ~ (1 << 4)
					// set bit      b |= (1 << 4)

					if (index == 1)
						b = (byte) (((b & 0xFF)) | ((mask & 0xFF)));
					else
						b = (byte) (((b & 0xFF)) & ((byte) (~((mask & 0xFF))) & 0xFF));

					bitPos--;
				}

				buffer[bufferPos] = b;
				count -= avail;
				if (bitPos < 0) {
					bitPos = 7;
					bufferPos++;
				}
			}
		}
	}

	private static class SamplesEncoder
		extends Encoder
	{
		private final int stride;

		public SamplesEncoder(int width, int height, int channels, int stride, int bitsPerSample)
		{
			super(width, height, channels, bitsPerSample);
			this.stride = stride;
		}

		@Override
		protected void encodeRow(int[] samples, int offset, int count)
		{
			for (int i = 0; i < count; i++)
			{
				int color = samples[offset++];
				byte a = (byte) (color >> 24);
				byte r = (byte) ((color >> 16) & 0xFF);
				byte g = (byte) ((color >> 8) & 0xFF);
				byte b = (byte) (color & 0xFF);

				// Bytes are stored as R, G, B, A, then bufferPos moves by stride, so the output is
				// contiguous only when stride is 4.
				buffer[bufferPos] = r;
				buffer[bufferPos + 1] = g;
				buffer[bufferPos + 2] = b;
				buffer[bufferPos + 3] = a;
				bufferPos += stride;
			}
		}
	}

	private static class RgbEncoder
		extends Encoder
	{
		public RgbEncoder(int width, int height, int channels)
		{
			// At 24 bits per pixel, width × 24 is always a whole number of bytes, so the caller's
			// group size is kept.
			super(width, height, channels, 24);
		}

		@Override
		protected void encodeRow(int[] samples, int offset, int count)
		{
			for (int i = 0; i < count; i++)
			{
				int color = samples[offset++];
				byte r = (byte) ((color >> 16) & 0xFF);
				byte g = (byte) ((color >> 8) & 0xFF);
				byte b = (byte) (color & 0xFF);

				buffer[bufferPos++] = r;
				buffer[bufferPos++] = g;
				buffer[bufferPos++] = b;
			}
		}
	}

	/**
	 * Differencing encoders store each channel minus the same channel of the previous pixel,
	 * modulo 256, one row at a time.
	 */
	private static abstract class PredictorEncoder
		extends Encoder
	{
		protected byte previousRed;
		protected byte previousGreen;
		protected byte previousBlue;
		protected byte previousAlpha;

		protected PredictorEncoder(int width, int height, int bitsPerSample)
		{
			super(width, height, 1, bitsPerSample);
			this.remainingSamples = width;
		}

		protected void endRow(int count)
		{
			// encode subtracts count only after encodeRow returns, so this test means the row ends
			// with this call. The previous values reset so that the next row starts from zero.
			if (remainingSamples - count == 0)
			{
				previousAlpha = 0;
				previousRed = 0;
				previousGreen = 0;
				previousBlue = 0;
			}
		}
	}

	private static class ArgbDeltaEncoder
		extends PredictorEncoder
	{
		private final int stride;

		public ArgbDeltaEncoder(int width, int height, int bitsPerSample, int stride)
		{
			super(width, height, bitsPerSample);
			this.stride = stride;
		}

		@Override
		protected void encodeRow(int[] samples, int offset, int count)
		{
			for (int i = 0; i < count; i++)
			{
				int color = samples[offset++];
				byte a = (byte) (color >> 24);
				byte r = (byte) ((color >> 16) & 0xFF);
				byte g = (byte) ((color >> 8) & 0xFF);
				byte b = (byte) (color & 0xFF);


				// For example, previous red 250 and red 5 store (5 − 250) as a byte, 11, which
				// adds back to 5 modulo 256.
				buffer[bufferPos] = (byte) (((r) & 0xFF) - ((previousRed) & 0xFF));
				buffer[bufferPos + 1] = (byte) (((g) & 0xFF) - ((previousGreen) & 0xFF));
				buffer[bufferPos + 2] = (byte) (((b) & 0xFF) - ((previousBlue) & 0xFF));
				buffer[bufferPos + 3] = (byte) (((a) & 0xFF) - ((previousAlpha) & 0xFF));
				bufferPos += stride;

				// These are kept between encode calls, because a row may arrive in several pieces.
				previousAlpha = a;
				previousRed = r;
				previousGreen = g;
				previousBlue = b;
			}

			endRow(count);
		}
	}

	private static class RgbDeltaEncoder
		extends PredictorEncoder
	{
		public RgbDeltaEncoder(int width, int height)
		{
			super(width, height, 24);
		}

		@Override
		protected void encodeRow(int[] samples, int offset, int count)
		{
			for (int i = 0; i < count; i++)
			{
				int color = samples[offset++];
				byte r = (byte) ((color >> 16) & 0xFF);
				byte g = (byte) ((color >> 8) & 0xFF);
				byte b = (byte) (color & 0xFF);

				buffer[bufferPos] = (byte) (((r) & 0xFF) - ((previousRed) & 0xFF));
				buffer[bufferPos + 1] = (byte) (((g) & 0xFF) - ((previousGreen) & 0xFF));
				buffer[bufferPos + 2] = (byte) (((b) & 0xFF) - ((previousBlue) & 0xFF));
				// Three bytes per pixel, with no alpha.
				bufferPos += 3;

				previousRed = r;
				previousGreen = g;
				previousBlue = b;
			}

			endRow(count);
		}
	}

	private static class PaletteWordEncoder
		extends Encoder
	{
		private final Palette palette;

		public PaletteWordEncoder(int width, int height, int channels, Palette palette)
		{
			super(width, height, channels, 16);
			if (palette == null)
				throw new ArgumentNullException("palette");

			this.palette = palette;
		}

		@Override
		protected void encodeRow(int[] samples, int offset, int count)
		{
			for (int i = 0; i < count; i++)
			{
				int color = samples[offset++];
				int index = palette.lookup(color);
				// The index is masked to 16 bits, in the byte order that ByteConverter.writeUShort
				// uses.
				ByteConverter.writeUShort(index & 0xFFFF, buffer, bufferPos);
				bufferPos += 2;
			}
		}
	}

	private static class PaletteShortEncoder
		extends Encoder
	{
		private final Palette palette;

		public PaletteShortEncoder(int width, int height, int channels, Palette palette)
		{
			super(width, height, channels, 16);
			if (palette == null)
				throw new ArgumentNullException("palette");

			this.palette = palette;
		}

		@Override
		protected void encodeRow(int[] samples, int offset, int count)
		{
			for (int i = 0; i < count; i++)
			{
				int color = samples[offset++];
				short index = (short) palette.lookup(color);
				// The byte order is the one BitConverter.shortToBytes produces.
				ArrayOps.copyBytes(BitConverter.shortToBytes(((index) & 0xFFFF)), 0, buffer, bufferPos, 2);
				bufferPos += 2;
			}
		}
	}

	private static class PaletteDeltaEncoder
		extends Encoder
	{
		private final Palette palette;
		private byte previousIndex;

		public PaletteDeltaEncoder(int width, int height, Palette palette)
		{
			super(width, height, 1, 8);
			if (palette == null)
				throw new ArgumentNullException("palette");

			this.palette = palette;
		}

		@Override
		protected void encodeRow(int[] samples, int offset, int count)
		{
			for (int i = 0; i < count; i++)
			{
				int color = samples[offset++];
				byte index = (byte) palette.lookup(color);
				// Stores differences of 8-bit indices modulo 256. For example, indices 3 then 1
				// store 3 and then 254.
				buffer[bufferPos++] = (byte) (((index) & 0xFF) - ((previousIndex) & 0xFF));
				previousIndex = index;
			}

			// Same end-of-row test as PredictorEncoder.endRow, so the previous index resets at
			// each row end.
			if ((remainingSamples - count) == 0)
				previousIndex = 0;
		}
	}
}
