/*
 * Abstract base for conversions whose output is palette indexes packed several to a byte. The
 * constructor derives the packing geometry from the inherited bit counts. convertRows works out
 * where in the first output byte the row's first index must go, then hands the row to the
 * subclass's convertPacked.
 */
package com.belvovio.watermark.internal.shaded.library.runtime.internal.conversion;

import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorModel2;
import com.belvovio.watermark.internal.c.a.s.internal.conversion.PixelFormatConverter;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.PixelFormat;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.Palette;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;

public abstract class ColorFormat extends PixelFormatConverter
{
	/**
	 * Largest index that fits in destinationBitsPerValue bits, e.g. 15 for 4 bits.
	 */
	protected final int maxIndex;
	protected final Palette palette;
	protected final int defaultIndex;
	protected final int firstShift;
	protected final int valuesPerRow;
	protected final int bytesPerPixel;
	protected final int valuesPerByte;

	protected ColorFormat(int dx, int dy, int bitsPerComponent, PixelFormat sourceFormat, ColorModel2 sourceColorModel, PixelFormat destinationFormat, int destinationLineSize, Palette destinationPalette, int defaultIndex)
	{
		super(dx, dy, bitsPerComponent, sourceFormat, sourceColorModel.copy(), destinationFormat, destinationLineSize);
		// A palette is required whenever the output is 8 bits or fewer per value; otherwise an
		// ArgumentNullException is thrown.
		if (destinationBitsPerValue <= 8 && destinationPalette == null) throw new ArgumentNullException("destinationPalette");
		this.palette = destinationPalette;
		this.maxIndex = (int)MathUtils.pow(2,destinationBitsPerValue) - 1;
		this.defaultIndex = defaultIndex;
		// Indexes per output byte: 8 for 1 bit, 2 for 4 bits, 1 for 8 bits.
		this.valuesPerByte = 8 / destinationBitsPerValue;
		valuesPerRow = sourceBitsPerValue / destinationBitsPerValue;
		// Whole source bytes per pixel, e.g. 3 for 24-bit input.
		bytesPerPixel = sourceBitsPerValue / 8;
		// Shift that puts an index in the highest bits of a byte, e.g. 4 for 4-bit output.
		firstShift = 8 - destinationBitsPerValue;
	}

	@Override
	protected void convertRows(byte[] source, int sourceStartOffset, int sourceRowOffset, int rowWidth, int rowCount, byte[] destination, int destinationStartOffset, int destinationLineSize)
	{
		// shift of the first value, taken from its position inside the first destination byte
		convertPacked(source, sourceStartOffset, sourceRowOffset, rowWidth, rowCount, destination, destinationStartOffset, destinationLineSize,
				((valuesPerByte - (sourceRowOffset / sourceBitsPerValue) % valuesPerByte) - 1) * destinationBitsPerValue);
	}

	protected abstract void convertPacked(byte[] source, int sourceStartOffset, int sourceRowOffset, int rowWidth, int rowCount, byte[] destination, int destinationStartOffset, int destinationLineSize, int firstShift);
}
