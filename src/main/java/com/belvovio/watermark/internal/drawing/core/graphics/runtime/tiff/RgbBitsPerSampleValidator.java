package com.belvovio.watermark.internal.drawing.core.graphics.runtime.tiff;

import com.belvovio.watermark.internal.drawing.graphics.imaging.common.imageformats.ImageFormatException;
import com.belvovio.watermark.internal.tiff.internal.tags.TiffOptions;
import com.belvovio.watermark.internal.system.ErrorCodes;
import com.belvovio.watermark.internal.util.TypeHelper;

// / <summary>
// / Validates the bits per sample combination for compression types 6 and 7.
// / </summary>
public class RgbBitsPerSampleValidator extends TiffOptionsValidator implements OptionsValidator
{
	// / <summary>
	// / Initializes a new instance of the <see cref="RgbBitsPerSampleValidator" /> class.
	// / </summary>
	// / <param name="imageInfo">The tiff options.</param>
	public RgbBitsPerSampleValidator(TiffOptions imageInfo)
	{
		super(imageInfo);
	}

	// / <summary>
	// / Validates tiff options instance.
	// / </summary>
	// / <param name="suppressException">
	// / if set to <c>true</c> the validator will return <c>false</c> on invalid options, otherwise it will throw exception
	// / </param>
	// / <returns>
	// / <c>true</c> if options are valid; otherwise, <c>false</c>.
	// / </returns>
	@Override
	public boolean validate(boolean suppressException)
	{
		// Because && binds tighter than ||, other compressions go straight to the base checks.
		// Compressions 6 and 7 also need exactly three equal samples of 2 to 8 bits, and & 0xffff
		// reads each sample as unsigned 16-bit.
		if (compression != 7 && compression != 6 || bitsPerSample.length == 3 && (bitsPerSample[0] & 0xffff) == (bitsPerSample[1] & 0xffff) && (bitsPerSample[0] & 0xffff) == (bitsPerSample[2] & 0xffff) && (bitsPerSample[0] & 0xffff) >= 2 && (bitsPerSample[0] & 0xffff) <= 8)
		{
			return super.validate(suppressException);
		}

		// With suppressException set, an invalid combination returns false instead of throwing.
		if (suppressException)
		{
			return false;
		}
		else
		{
			throw new ImageFormatException(ErrorCodes.format(ErrorCodes
					.concat(new String[]
					{ "Invalid bits per sample combination {0} for Photometric={1} and Compression={2}. ", "The bits per sample should be [8,8,8], [7,7,7], [6,6,6], [5,5,5], [4,4,4], [3,3,3] or [2,2,2]" })
					, new Object[]
					{ formatIntArray(bitsPerSample), TypeHelper.toText(photometric), TypeHelper.toText(compression) }), 5);
		}
	}
}
