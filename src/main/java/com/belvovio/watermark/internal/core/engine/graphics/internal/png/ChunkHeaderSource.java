/*
 * Holds the header values the PNG encoder reads while writing chunks: size, color type, bit depth,
 * interlace, filter, compression, palette, and the color-key and transparency settings. One
 * constructor copies these from PngOptions. The other leaves everything zero or false, for the
 * caller to fill in through the setters. Channel count, row byte count and bytes per pixel are
 * derived from color type and bit depth, so both must be set before those values are asked for.
 */
package com.belvovio.watermark.internal.core.engine.graphics.internal.png;

import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.core.engine.graphics.internal.options.PngOptions;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.Palette;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;

public class ChunkHeaderSource
{
	private long width;
	private long height;
	private byte bitDepth;
	private int colorType;
	private boolean hasTransparency;
	private int color = 0;
	private boolean hasColorKey;
	private int colorKey = 0;
	private boolean hasPhysicalDims;
	private double pixelsPerUnitX;
	private double pixelsPerUnitY;
	private byte interlace;
	private int filter;
	private int compression;
	private Palette palette;

	public ChunkHeaderSource()
	{
	}

	public ChunkHeaderSource(PngOptions header)
	{
		setColorType(header.getColorType());
		this.compression = header.getCompression();
		// The flag follows whether a resolution was given; when it is absent, the pixels-per-unit
		// fields keep their zero defaults.
		setHasPhysicalDims(header.getResolution() != null);
		if (header.getResolution() != null)
		{
			this.pixelsPerUnitY = header.getResolution().getY();
			this.pixelsPerUnitX = header.getResolution().getX();
		}
		// Interlace is kept as 0 or 1, so readers can test it against 1.
		this.interlace = TypeUtils.castToByte(header.isInterlaced() ? 1 : 0, 9);
		this.palette = header.getPalette();
		this.filter = header.getFilter();
		setBitDepth(header.getBitDepth());
	}

	public int getColor()
	{
		return color;
	}

	public void setColor(int value)
	{
		color = value;
	}

	public byte getBitDepth()
	{
		return bitDepth;
	}

	public void setBitDepth(byte value)
	{
		bitDepth = value;
	}

	public int getColorType()
	{
		return colorType;
	}

	public void setColorType(int value)
	{
		colorType = value;
	}

	public int getChannelCount()
	{
		// Maps the PNG color type to samples per pixel: indexed and grayscale take one, grayscale
		// with alpha two, truecolor three, truecolor with alpha four. Any other value throws, so
		// every derived size fails on an unknown color type.
		switch (getColorType())
		{
			case 3:
				return 1;

			case 0:
				return 1;

			case 4:
				return 2;

			case 2:
				return 3;

			case 6:
				return 4;

			default:
				throw new ArgumentOutOfRangeException();
		}
	}

	public boolean hasTransparency()
	{
		return hasTransparency;
	}

	public void setHasTransparency(boolean value)
	{
		hasTransparency = value;
	}

	public long getHeight()
	{
		return height;
	}

	public void setHeight(long value)
	{
		height = value;
	}

	public Palette getPalette()
	{
		return palette;
	}

	public int getRowByteCount(int width)
	{
		// Rounds up to whole bytes because depths below 8 pack several pixels into a byte. Depth
		// 1, one channel and width 10 give 10 bits, which is 1.25 bytes, so 2. Depth 8, three
		// channels and width 10 give exactly 30.
		return TypeUtils.castToInt32(MathUtils.ceiling(TypeUtils.castToInt32(getBitDepth(), 6) * getChannelCount() * width / 8.0), 14);
	}

	public int getBytesPerPixel()
	{
		// Shifting right by 3 divides the bits by 8 and drops the remainder. Depth 8 with four
		// channels gives 4, while depth 1 grayscale gives 0.
		return TypeUtils.castToInt32(getBitDepth(), 6) * getChannelCount() >> 3;
	}

	public boolean hasColorKey()
	{
		return hasColorKey;
	}

	public void setHasColorKey(boolean value)
	{
		hasColorKey = value;
	}

	public int getColorKey()
	{
		return colorKey;
	}

	public void setColorKey(int value)
	{
		colorKey = value;
	}

	public long getWidth()
	{
		return width;
	}

	public void setWidth(long value)
	{
		width = value;
	}

	public double getPixelsPerUnitY()
	{
		return pixelsPerUnitY;
	}

	public double getPixelsPerUnitX()
	{
		return pixelsPerUnitX;
	}

	public boolean hasPhysicalDims()
	{
		return hasPhysicalDims;
	}

	public void setHasPhysicalDims(boolean value)
	{
		hasPhysicalDims = value;
	}

	public int getFilter()
	{
		return filter;
	}

	public int getCompression()
	{
		return compression;
	}

	public byte getInterlace()
	{
		return interlace;
	}

	/**
	 * The bytes of a row of the given width, as getRowByteCount gives them.
	 */
	public int getRowBytes(int width)
	{
		return getRowByteCount(width);
	}

	public int getRowBytes(long width)
	{
		// The width is narrowed to int before the count is worked out, so values beyond the int
		// range do not keep their value.
		return getRowByteCount((int) width);
	}

	/**
	 * The samples of a pixel, as getChannelCount gives them.
	 */
	public int getComponentCount()
	{
		return getChannelCount();
	}

	/**
	 * The row filter of the encoder, as getFilter gives it.
	 */
	public int getFilterMode()
	{
		return getFilter();
	}

	/**
	 * The interlace method of the header: 0 none, 1 Adam7.
	 */
	public int getInterlaceMethod()
	{
		return getInterlace();
	}

	/**
	 * What the image data writer is made with: the zlib compression level.
	 */
	public int getOutputOptions()
	{
		return getCompression();
	}
}
