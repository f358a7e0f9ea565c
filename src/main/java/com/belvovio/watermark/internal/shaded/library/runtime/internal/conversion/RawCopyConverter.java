/*
 * Copies pixel bytes unchanged from source to destination, since the base converter is given the
 * same format on both sides. Whole blocks are copied with one System.arraycopy when the rows line
 * up exactly; otherwise each row is copied separately.
 */
package com.belvovio.watermark.internal.shaded.library.runtime.internal.conversion;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorModel2;
import com.belvovio.watermark.internal.c.a.s.internal.conversion.PixelFormatConverter;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.PixelFormat;

public final class RawCopyConverter extends PixelFormatConverter
{
	private final boolean sameLineSize;
	public RawCopyConverter(int dx, int dy, int bitsPerComponent, ColorModel2 sourceColorModel, int destinationLineSize, PixelFormat destinationFormat)
	{
		super(dx, dy, bitsPerComponent, destinationFormat, sourceColorModel.copy(), destinationFormat, destinationLineSize);
		// Must come after super, because both line sizes are set by the base constructor.
		sameLineSize = this.destinationLineSize == this.sourceLineSize;
	}

	@Override
	protected void convertRows(byte[] source, int sourceStartOffset, int sourceRowOffset, int rowWidth, int rowCount, byte[] destination, int destinationStartOffset, int destinationLineSize)
	{
		// last source byte of the row
		int to = (sourceRowOffset + rowWidth * sourceBitsPerValue - 1) / 8;
		// First source byte of the row. With an offset of 0, 10 pixels and 24 bits per pixel, to =
		// 239 / 8 = 29 and sn = 0, so each row spans 30 bytes.
		int sn = sourceRowOffset / 8;

		// A single copy is used only when strides match, several rows are converted, the row
		// starts at byte 0 and ends at lastWidthByteIndex, so that padding bytes can be copied
		// along with the rows.
		boolean fastCopy = sameLineSize && rowCount > 1 && sn == 0 && to == lastWidthByteIndex;
		if (fastCopy)
		{
			System.arraycopy(source, sourceStartOffset, destination, destinationStartOffset, destinationLineSize * rowCount);
		}
		else
		{
			// Bytes per row from sn through to inclusive; the source moves by sourceLineSize and
			// the destination by destinationLineSize.
			int l = to - sn + 1;
			int o = sourceStartOffset;
			for (int y = 0; y < rowCount; y++)
			{
				System.arraycopy(source, o, destination, destinationStartOffset + y * destinationLineSize, l);
				o += sourceLineSize;
			}
		}
	}
}
