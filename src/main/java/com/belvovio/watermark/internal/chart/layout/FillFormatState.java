/*
 * Holds a copy of a fill's state so that two states can be compared field by field. copyFrom fills
 * it from any IFillState, but takes the offsets, crop edges and flags only when the source is a
 * FillFormatState or an IPictureFillState. equals then compares everything that copyFrom set. The
 * hash code is a single constant, so equal instances always agree on it.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.util.TypeUtils;

public class FillFormatState implements IFillState
{
	FillData fillData;

	RelativeRect firstOffset = new RelativeRect();
	RelativeRect secondOffset = new RelativeRect();
	int pictureFillMode;
	/**
	 * Left and top crop start at 0 and right and bottom at 1; they keep these values after
	 * copyFrom from a source that is neither of the two picture-aware types.
	 */
	private double cropLeft = 0;
	private double cropTop = 0;
	private float cropRight = 1;
	private float cropBottom = 1;
	private int shapeFlags = 0;
	private byte fillFlags = 0;
	int dpi;

	FillFormatState()
	{
	}

	final void copyFrom(IFillState state)
	{
		pictureFillMode = state.getPictureFillMode();
		dpi = state.getDpi();

		// A FillFormatState source is read directly from its fields; the IPictureFillState branch
		// reads the same values through getters.
		if (TypeUtils.isOfType(state, FillFormatState.class))
		{
			firstOffset.copyFrom(((FillFormatState)state).firstOffset);
			secondOffset.copyFrom(((FillFormatState)state).secondOffset);
			cropLeft = ((FillFormatState)state).cropLeft;
			cropTop = ((FillFormatState)state).cropTop;
			cropRight = ((FillFormatState)state).cropRight;
			cropBottom = ((FillFormatState)state).cropBottom;
			shapeFlags = ((FillFormatState)state).shapeFlags;
			fillFlags = ((FillFormatState)state).fillFlags;
		}
		else if (TypeUtils.isOfType(state, IPictureFillState.class))
		{
			firstOffset.copyFrom(((IPictureFillState)state).getFirstOffset());
			secondOffset.copyFrom(((IPictureFillState)state).getSecondOffset());
			cropLeft = ((IPictureFillState)state).getCropLeft();
			cropTop = ((IPictureFillState)state).getCropTop();
			cropRight = ((IPictureFillState)state).getCropRight();
			cropBottom = ((IPictureFillState)state).getCropBottom();
			shapeFlags = ((IPictureFillState)state).getShapeFlags();
			fillFlags = ((IPictureFillState)state).getFillFlags();
		}

		// A new FillData is built from the source's fill data on each call, and fillData is set
		// only once copyFrom has run.
		fillData = new FillData(state.getFillData());
	}

	@Override
	public int getDpi()
	{
		return dpi;
	}

	@Override
	public int getPictureFillMode()
	{
		return pictureFillMode;
	}

	@Override
	public FillFormatInterface getFillData()
	{
		return fillData;
	}

	double getCropLeftValue()
	{
		return cropLeft;
	}

	double getCropTopValue()
	{
		return cropTop;
	}

	float getCropRightValue()
	{
		return cropRight;
	}

	float getCropBottomValue()
	{
		return cropBottom;
	}

	int getShapeFlags()
	{
		return shapeFlags;
	}

	byte getFillFlags()
	{
		return fillFlags;
	}

	@Override
	public boolean equals(Object obj)
	{
		FillFormatState other = obj instanceof FillFormatState ? (FillFormatState) obj : null;

		if (other == null)
		{
			return false;
		}

		return equalsState(other);
	}

	/**
	 * Expects fillData to have been set by copyFrom, since it is dereferenced first. Crop edges
	 * are compared with != on floating values, so a NaN edge never matches.
	 */
	boolean equalsState(FillFormatState other)
	{
		if (other == null) return false;
		if (!fillData.equalsTo(other.getFillData())) return false;
		if (!firstOffset.equalsTo(other.firstOffset)) return false;
		if (!secondOffset.equalsTo(other.secondOffset)) return false;
		if (pictureFillMode != other.pictureFillMode) return false;
		if (cropLeft != other.getCropLeftValue()) return false;
		if (cropTop != other.getCropTopValue()) return false;
		if (cropRight != other.getCropRightValue()) return false;
		if (cropBottom != other.getCropBottomValue()) return false;
		if (shapeFlags != other.getShapeFlags()) return false;
		if (fillFlags != other.getFillFlags()) return false;
		if (dpi != other.dpi) return false;

		return true;
	}

	@Override
	public int hashCode()
	{
		// Every instance returns the same value, which stays consistent with equals whatever
		// fields differ.
		return 23454;
	}
}
