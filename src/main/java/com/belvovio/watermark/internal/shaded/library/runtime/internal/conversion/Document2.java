/*
 * Maps pixels whose first three bytes are blue, green and red to their nearest palette index, and
 * packs these indexes into output bytes starting from the high bits. A partly filled byte is kept
 * in an instance field until it is full or the row ends, so one instance must not be used by two
 * conversions at once.
 */
package com.belvovio.watermark.internal.shaded.library.runtime.internal.conversion;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorModel2;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.PixelFormat;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.Palette;

public class Document2 extends ColorFormat
{
	public Document2(int dx, int dy, int bitsPerComponent, PixelFormat sourceFormat, ColorModel2 sourceColorModel, PixelFormat destinationFormat, int destinationLineSize, Palette destinationPalette, int defaultIndex)
	{
		super(dx, dy, bitsPerComponent, sourceFormat, sourceColorModel.copy(), destinationFormat, destinationLineSize, destinationPalette, defaultIndex);
	}

	/**
	 * Indexes gathered for the output byte being built; it is written out and reset to 0 when full
	 * and at the end of every row.
	 */
	private byte currentByte;
	@Override
	protected void convertPacked(byte[] source, int sourceStartOffset, int sourceRowOffset, int rowWidth, int rowCount, byte[] destination, int destinationStartOffset, int destinationLineSize, int firstShift)
	{
		for (int row = 0; row < rowCount; row++)
		{
			int o = sourceStartOffset + sourceLineSize * row;
			int cr = destinationStartOffset + row * destinationLineSize;

			int shift = firstShift;
			for (int x = 0; x < rowWidth; x++)
			{
				int p = o;
				byte b = source[p++];
				byte g = source[p++];
				// Builds an opaque ARGB value, with the third source byte as red and the first as
				// blue.
				int argb = 0xff000000 | (source[p] & 0xff) << 16 | (g & 0xff) << 8 | b & 0xff;
				int index = palette.findNearestIndex(argb);
				// An index beyond what the destination bit depth can hold is replaced by
				// defaultIndex.
				if (index > maxIndex) index = defaultIndex;
				// With 4-bit output, index 3 at shift 4 gives 0x30; index 10 at shift 0 then gives
				// 0x3A, and the shift becomes -4, so the byte is written.
				currentByte = (byte)(((byte)currentByte & (byte)0xff) | ((byte)(index << shift) & (byte)0xff));
				shift -= destinationBitsPerValue;
				if (shift < 0 || x + 1 == rowWidth)
				{
					// following bytes start again at the highest bits
					shift = this.firstShift;
					destination[cr++] = currentByte;
					currentByte = 0;
				}

				// Moving by bytesPerPixel rather than 3 skips any extra source bytes, such as a
				// fourth channel.
				o += bytesPerPixel;
			}
		}
	}

}
