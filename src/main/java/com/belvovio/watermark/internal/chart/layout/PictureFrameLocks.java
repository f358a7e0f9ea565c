/*
 * Stores picture-frame lock switches as bits in a mask kept by the BreakType base, one bit index
 * per lock. Each getter and setter pair reads or writes a single fixed index through getFlag and
 * setFlag. lockedFlags passes the base constructor exactly the indexes those pairs use, 0 through
 * 9 and 11.
 */
package com.belvovio.watermark.internal.chart.layout;

public class PictureFrameLocks extends BreakType implements IPictureFrameLocks
{
	private static final int lockedFlags = buildMask(
		(byte)0,
		(byte)1,
		(byte)2,
		(byte)3,
		(byte)4,
		(byte)5,
		(byte)6,
		(byte)7,
		(byte)8,
		(byte)9,
		(byte)11
	);

	PictureFrameLocks()
	{
		super(lockedFlags);
	}

	@Override
	public boolean getGroupingLocked()
	{
		return getFlag((byte)0);
	}

	@Override
	public void setGroupingLocked(boolean value)
	{
		setFlag((byte)0, value);
	}

	@Override
	public boolean getSelectLocked()
	{
		return getFlag((byte)1);
	}

	@Override
	public void setSelectLocked(boolean value)
	{
		setFlag((byte)1, value);
	}

	@Override
	public boolean getRotationLocked()
	{
		return getFlag((byte)2);
	}

	@Override
	public void setRotationLocked(boolean value)
	{
		setFlag((byte)2, value);
	}

	@Override
	public boolean getAspectRatioLocked()
	{
		return getFlag((byte)3);
	}

	@Override
	public void setAspectRatioLocked(boolean value)
	{
		setFlag((byte)3, value);
	}

	@Override
	public boolean getPositionLocked()
	{
		return getFlag((byte)4);
	}

	@Override
	public void setPositionLocked(boolean value)
	{
		setFlag((byte)4, value);
	}

	public boolean getSizeLocked()
	{
		return getFlag((byte)5);
	}

	@Override
	public void setSizeLocked(boolean value)
	{
		setFlag((byte)5, value);
	}

	@Override
	public boolean getEditPointsLocked()
	{
		return getFlag((byte)6);
	}

	@Override
	public void setEditPointsLocked(boolean value)
	{
		setFlag((byte)6, value);
	}

	@Override
	public boolean getAdjustHandlesLocked()
	{
		return getFlag((byte)7);
	}

	@Override
	public void setAdjustHandlesLocked(boolean value)
	{
		setFlag((byte)7, value);
	}

	public boolean getArrowheadsLocked()
	{
		return getFlag((byte)8);
	}

	@Override
	public void setArrowheadsLocked(boolean value)
	{
		setFlag((byte)8, value);
	}

	public boolean getShapeTypeLocked()
	{
		return getFlag((byte)9);
	}

	@Override
	public void setShapeTypeLocked(boolean value)
	{
		setFlag((byte)9, value);
	}

	@Override
	public boolean getCropLocked()
	{
		// No accessor here uses index 10; the crop lock sits at 11.
		return getFlag((byte)11);
	}

	@Override
	public void setCropLocked(boolean value)
	{
		setFlag((byte)11, value);
	}
}
