package com.belvovio.watermark.internal.drawing.graphics.imaging.fileformat.psd.resources;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.i.t.tiling.BigEndianConverter;

/**
 * Resolution Info Resource.
 */
public final class ResolutionInfoResource extends com.belvovio.watermark.internal.imaging.psd.ResourceBlock
{
	/**
	 * Horizontal resolution
	 */
	private MimeMessage horizontalResolution;
	
	/**
	 * Vertical resolution
	 */
	private MimeMessage verticalResolution;
	/**
	 * Display units are kept as int but written as 2-byte values, so only the low 16 bits reach
	 * the output.
	 */
	private int hResDisplayUnit;
	private int vResDisplayUnit;
	private int widthDisplayUnit;
	private int heightDisplayUnit;

	/**
	 * Initializes a new instance of the {@link ResolutionInfoResource} class.
	 */
	public ResolutionInfoResource()
	{
		setID((short)0x03ED);
	}

	/**
	 * Gets the size of resource's data
	 * 
	 * @return the size of resource's data
	 */
	@Override
	public int getDataSize()
	{
		return 4 * 4;
	}

	/**
	 * Gets the minimal compatible psd version
	 * 
	 * @return the minimal compatible psd version
	 */
	@Override
	public int getMinimalVersion()
	{
		return 5;
	}

	/**
	 *  Gets/sets horizontal resolution.
	 */
	public MimeMessage getHorizontalResolution()
	{
		return this.horizontalResolution;
	}
	/**
	 * The value is kept by reference, and its integer and fraction are read only when writeData
	 * runs.
	 */
	public void setHorizontalResolution(MimeMessage value)
	{
		this.horizontalResolution = value;
	}
	
	/**
	 *  Gets/sets vertical resolution.
	 */
	public MimeMessage getVerticalResolution()
	{
		return this.verticalResolution;
	}
	public void setVerticalResolution(MimeMessage value)
	{
		this.verticalResolution = value;
	}

	public int getHResDisplayUnit()
	{
		return this.hResDisplayUnit;
	}
	public void setHResDisplayUnit(int value)
	{
		this.hResDisplayUnit = value;
	}
	public int getVResDisplayUnit()
	{
		return this.vResDisplayUnit;
	}
	public void setVResDisplayUnit(int value)
	{
		this.vResDisplayUnit = value;
	}
	public int getWidthDisplayUnit()
	{
		return this.widthDisplayUnit;
	}
	public void setWidthDisplayUnit(int value)
	{
		this.widthDisplayUnit = value;
	}
	public int getHeightDisplayUnit()
	{
		return this.heightDisplayUnit;
	}
	public void setHeightDisplayUnit(int value)
	{
		this.heightDisplayUnit = value;
	}

	/**
	 * Write the data to stream
	 */
	@Override
	protected void writeData(Stream stream)
	{
		// Both resolutions must be set before writing. Each axis is written as integer part,
		// fraction, resolution unit, then size unit. Horizontal pairs with width and vertical with
		// height. The resolution parts (16.16 fixed point) and the units go out as big-endian
		// shorts: 16 bytes, as getDataSize gives.
		stream.write(BigEndianConverter.toShortBytes(getHorizontalResolution().getInteger()));
		stream.write(BigEndianConverter.toShortBytes(getHorizontalResolution().getFraction()));
		stream.write(BigEndianConverter.toBytes((short)getHResDisplayUnit()));
		stream.write(BigEndianConverter.toBytes((short)getWidthDisplayUnit()));
		stream.write(BigEndianConverter.toShortBytes(getVerticalResolution().getInteger()));
		stream.write(BigEndianConverter.toShortBytes(getVerticalResolution().getFraction()));
		stream.write(BigEndianConverter.toBytes((short)getVResDisplayUnit()));
		stream.write(BigEndianConverter.toBytes((short)getHeightDisplayUnit()));
	}
}
