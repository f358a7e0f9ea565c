/*
 * Does no per-pixel work of its own. It hands each block of pixels to a supplied color conversion
 * operation, along with the source and destination color models held by the base class.
 */
package com.belvovio.watermark.internal.c.a.ms.core.colorspace.convert;

import com.belvovio.watermark.internal.c.a.ms.core.e.b.c.memory.ColorModelFactory;
import com.belvovio.watermark.internal.drawing.graphics.PixelFormat;
import com.belvovio.watermark.internal.imaging.engine.ms.core.drawing.image.color.colorspace.operations.ColorConvertOperation;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;

public class ColorConvertingConverter extends PixelConverter {
	/**
	 * This operation is required and is set once in the constructor.
	 */
	private final ColorConvertOperation colorConverter;

	public ColorConvertingConverter(int sourcePixelSize, int destinationPixelSize, int bitsPerSample, PixelFormat selection, ColorModelFactory modelFactory, PixelFormat dest, int destinationBytesPerLine, ColorConvertOperation colorConverter) {
		super(sourcePixelSize, destinationPixelSize, bitsPerSample, selection, modelFactory.getColorModel(), dest, destinationBytesPerLine);
		// The check runs after super, so a null modelFactory fails earlier, with a
		// NullPointerException from getColorModel.
		if (colorConverter == null)
			throw new ArgumentNullException("colorConverter");
		this.colorConverter = colorConverter;
	}

	@Override
	protected void convert(byte[] input, int inputOffset, int startPixel, int pixelInRowCount, int rowCount, byte[] output, int outputOffset, int destinationBytesPerLine) {
		// The row stride argument is not forwarded, so the operation works only from the offsets,
		// the counts and the two color models.
		colorConverter.convert(sourceColorModel, input, inputOffset, startPixel, pixelInRowCount, rowCount, destinationColorModel, output, outputOffset);
	}
}
