/*
 * PNG header options: colour type, progressive flag, filter type, compression level and bit depth,
 * plus a check that the bit depth is allowed for the colour type. The defaults (colour type 2,
 * depth 8) pass that check. Only colour type and the progressive flag can be changed through the
 * shown setters.
 */
package com.belvovio.watermark.internal.drawing.graphics.options;

import com.belvovio.watermark.internal.drawing.graphics.ImageOptionsBase;
import com.belvovio.watermark.internal.drawing.graphics.imaging.common.ImageException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.xmp.XmpDocument;

public class PngImageHeader extends ImageOptionsBase
{
	@Override
	public XmpDocument getTransform() { return transform; }

	@Override
	public void setTransform(XmpDocument value)
	{
		this.transform = value;
	}

	private int colorType = 2;

	public int getColorType() { return colorType; }

	public void setColorType(int value) { colorType = value; }

	private boolean progressive;

	public boolean getProgressive() { return progressive; }

	public void setProgressive(boolean value) { progressive = value; }

	public int getFilterType() { return filterType; }

	private int filterType = 0;

	public int getCompressionLevel() { return compressionLevel; }

	private int compressionLevel = 6;

	public byte getBitDepth() { return bitDepth; }

	private byte bitDepth = 8;

	/**
	 * Each value is masked with 255 so the signed byte is compared as 0–255. A colour type outside
	 * 0, 2, 3, 4 and 6 throws before the depth is looked at.
	 */
	public void validateBitDepth()
	{
		switch (this.getColorType())
		{
			case 0:
				// Grayscale accepts 1, 2, 4 or 8. A depth of 16 is rejected here.
				if ((bitDepth & 255) != 1
					&&
					(bitDepth & 255) != 2
					&&
					(bitDepth & 255) != 4
					&&
					(bitDepth & 255) != 8)
				{
					throw new ImageException("Bit depth of 1, 2, 4 or 8 bits are supported for grayscale images.");
				}
				break;

			case 2:
				if ((bitDepth & 255) != 8)
				{
					throw new ImageException("Bit depth of 8 bits are supported for RGB images.");
				}
				break;

			// Palette images accept the same depths as grayscale.
			case 3:
				if ((bitDepth & 255) != 1
					&&
					(bitDepth & 255) != 2
					&&
					(bitDepth & 255) != 4
					&&
					(bitDepth & 255) != 8)
				{
					throw new ImageException("Bit depth of 1, 2, 4 or 8 bits are supported for palette images.");
				}
				break;

			case 4:
				if ((bitDepth & 255) != 8)
				{
					throw new ImageException("Bit depth of 8 bits are supported for grayscale images with alpha channel.");
				}
				break;

			case 6:
				if ((bitDepth & 255) != 8)
				{
					throw new ImageException("Bit depth of 8 bits are supported for RGBA images.");
				}
				break;

			default:
				throw new ArgumentOutOfRangeException();
		}
	}
}
