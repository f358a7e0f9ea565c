/*
 * Copies pixel data unchanged between buffers of the same pixel format. The byte range to copy is
 * derived from bit positions, and the copy is done either as one block or line by line.
 */
package com.belvovio.watermark.internal.c.a.ms.core.colorspace.convert;

import com.belvovio.watermark.internal.c.a.ms.core.e.b.c.memory.ColorModelFactory;
import com.belvovio.watermark.internal.drawing.graphics.PixelFormat;

public final class RawLineCopy extends PixelConverter {
	/**
	 * Fixed at construction by comparing the destination and source line sizes from the base
	 * class.
	 */
	private final boolean lineSizesMatch;

	public RawLineCopy(int sourcePixelSize, int destinationPixelSize, int bitsPerSample, ColorModelFactory modelFactory, int destinationBytesPerLine, PixelFormat source) {
		// The same format is passed as both source and destination, so no format change takes
		// place.
		super(sourcePixelSize, destinationPixelSize, bitsPerSample, source, modelFactory.getColorModel(), source, destinationBytesPerLine);
		lineSizesMatch = DestinationLineSize == LineSize;
	}

	@Override
	protected void convert(byte[] input, int inputOffset, int startPixel, int pixelInRowCount, int rowCount, byte[] output, int outputOffset, int destinationBytesPerLine) {
		// startPixel and SourcePixelSize are counted in bits. For example, with startPixel 0 and
		// 10 pixels of 24 bits, endPixel is 239, so startByte is 0 and endByte is 29.
		int endPixel = startPixel + pixelInRowCount * SourcePixelSize - 1;
		int startByte = startPixel / 8;
		int endByte = endPixel / 8;
		// Whole lines of equal size can be copied in a single block
		boolean simpleCopy = lineSizesMatch && rowCount > 1 &&
				startByte == 0 && endByte == RightmostDestinationByte;
		// A single row always takes the line-by-line path, because the block copy requires
		// rowCount to be greater than 1.
		if (simpleCopy) {
			// Copies destinationBytesPerLine * rowCount bytes as one block, so the padding between
			// lines is copied too.
			System.arraycopy(input, inputOffset, output, outputOffset,
					destinationBytesPerLine * rowCount);
		} else {
			// With startByte 0 and endByte 29, this gives 30 bytes per line, copied from the start
			// offset of each input line.
			int copyLineWidth = endByte - startByte + 1;
			int inputLineOffset = inputOffset;
			for (int i = 0; i < rowCount; i++, inputLineOffset += LineSize)
				System.arraycopy(input, inputLineOffset, output, i * destinationBytesPerLine + outputOffset, copyLineWidth);
		}
	}
}
