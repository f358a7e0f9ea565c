/*
 * Holds the orientation, size, type, long index and one boolean of a shape index entry, with the
 * boolean kept in a FlagSet. copyFrom copies all five from another entry, and getIndex and
 * getIndexValue both return the same field.
 */
package com.belvovio.watermark.internal.chart.layout;

public class ShapeIndexEntry implements IShapeIndex
{
	private byte orientation;
	private byte size;
	private byte type;
	private long index;
	private FlagSet flags = new FlagSet();

	@Override
	public byte getOrientation() { return orientation; }

	@Override
	public byte getSize() { return size; }

	@Override
	public byte getType() { return type; }

	@Override
	public long getIndex() { return index; }

	long getIndexValue() { return index; }
	void setIndex(long index) { this.index = index; }
	public boolean hasFlag() { return getFlags().getValue(); }

	public ShapeIndexEntry(byte orientation, byte size, byte type, long index, boolean flag)
	{
		this.type = type;
		this.size = size;
		this.orientation = orientation;
		this.index = index;
		getFlags().setValue(flag);
	}

	FlagSet getFlags() { return flags; }

	ShapeIndexEntry()
	{
	}

	/**
	 * The flag is copied by value into this entry's own FlagSet, so the two entries never share
	 * it.
	 */
	void copyFrom(ShapeIndexEntry sample)
	{
		this.index = sample.index;
		this.size = sample.size;
		this.type = sample.type;
		this.orientation = sample.orientation;
		getFlags().setValue(sample.hasFlag());

	}
}
