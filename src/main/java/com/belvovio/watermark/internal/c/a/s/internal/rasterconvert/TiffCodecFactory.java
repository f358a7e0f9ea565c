/*
 * Maps the compression code in a TiffOptions to a TiffTileBase built for a given band count and
 * pixel count. The create method switches on the code. The LZW and Deflate writers are built first
 * and then set up through setters. For code 7, the method changes the passed options before
 * building its writer. Codes it does not list end in an exception.
 */
package com.belvovio.watermark.internal.c.a.s.internal.rasterconvert;

import com.belvovio.watermark.internal.imaging.tiff.encoding.TiffDecoderByte;
import com.belvovio.watermark.internal.imaging.tiff.encoding.TiffDecoderPackBits;
import com.belvovio.watermark.internal.imaging.tiff.encoding.TiffDecoderShort;
import com.belvovio.watermark.internal.imaging.tiff.encoding.TiffDeflateRowWriter;
import com.belvovio.watermark.internal.imaging.tiff.encoding.TiffLzwRowWriter;
import com.belvovio.watermark.internal.imaging.tiff.encoding.TiffSampleRowWriter;
import com.belvovio.watermark.internal.imaging.tiff.enums.TiffCompression;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.EnumBase;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.c.a.s.internal.tiffvalues.SignedShortValue;
import com.belvovio.watermark.internal.c.a.s.internal.tiffvalues.UnsignedShortValue;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.tiff.internal.tags.TiffOptions;

class TiffCodecFactory {
	public static TiffTileBase create(TiffOptions options, int bandCount, int pixelCount) {
		TiffTileBase result;

		// switch on the TIFF compression code
		switch (options.getCompression()) {
		// Code 1, no compression in TIFF 6.0, takes the byte decoder; codes 2 to 4, the CCITT
		// schemes, share the short decoder.
		case 1:
			result = new TiffDecoderByte(options, bandCount, pixelCount);
			break;
		case 2:
		case 3:
		case 4:
			result = new TiffDecoderShort(options, bandCount, pixelCount);
			break;
		// LZW (5): the writer is built from the options first and then has its fields set; its
		// strip row count is the constant 8, not a value from the options.
		case 5:
		{
			TiffLzwRowWriter lzwOptions = new TiffLzwRowWriter(options, bandCount, pixelCount);
			lzwOptions.setSamplesPerPixel(options.getPredictor());
			lzwOptions.setWidth(TypeUtils.toUnsigned(options.getSamplesPerPixel(), 8));
			lzwOptions.setPredictor(TypeUtils.toUnsigned(options.getBitsPerSample()[0], 8));
			lzwOptions.setBitsPerSample(bandCount * TypeUtils.toUnsigned(options.getSamplesPerPixel(), 0x8));
			lzwOptions.setStripRows(8);

			result = lzwOptions;
		}
		break;
		case 32773:
			result = new TiffDecoderPackBits(options, bandCount, pixelCount);
			break;
		// Codes 8 and 32946 are both Deflate and share one writer, built with its boolean argument
		// set to true.
		case 8:
		case 32946: {
			int bitsSize = 1;
			TiffDeflateRowWriter deflateOptions = new TiffDeflateRowWriter(options, bandCount, pixelCount, true);
			deflateOptions.setSamplesPerPixel(options.getSamplesPerPixel());
			deflateOptions.setStripSize(options.getBitsPerSample()[0]);
			deflateOptions.setPredictor(bandCount * options.getSamplesPerPixel());

			result = deflateOptions;
		}
		break;
		// JPEG (7) is the only case that changes the caller's options. It sets RowsPerStrip from
		// pixelCount shifted right by 9, and adds YCbCrSubsampling (530) as 2, 2 and
		// PlanarConfiguration (284) as 1, so the writer is built from the changed options.
		case 7: {
			options.setRowsPerStrip(TypeUtils.shiftRight(pixelCount, 0x9));

			SignedShortValue t530 = new SignedShortValue(530);
			t530.setValues(new short[] { 0x2, 0x2 });
			UnsignedShortValue t284 = new UnsignedShortValue(0x11c);
			t284.setValues(new int[] { 0x1 });
			options.addTag(t530);
			options.addTag(t284);
			result = new TiffSampleRowWriter(options, bandCount, pixelCount);
		}
		break;
		// Any other code, including 6, throws ArgumentOutOfRangeException naming the code through
		// TiffCompression.
		default:
			throw new ArgumentOutOfRangeException(StringHelper.concatAll("codec not supported - Codec #", EnumBase.getName(TiffCompression.class, options.getCompression())));
		}

		return result;
	}
}
