/*
 * Holds one feature record. readFrom seeks to the record offset, reads a 16-bit featureParams
 * value, then replaces the index list with the one readIndices returns, and getIndices hands that
 * list out as an Integer array.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

public class FeatureRecord extends BaseRecord
{
	private int featureParams;
	private com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList<Integer> indices = new com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList<Integer>();

	public FeatureRecord(long recordOffset, String tag)
	{
		super(recordOffset, tag);
	}

	public final Integer[] getIndices()
	{
		return indices.toArray(new Integer[0]);
	}

	@Override
	public void readFrom(BinaryReader reader)
	{
		// The record offset is an unsigned 32-bit value.
		reader.seek(offset & 0xffffffffL);
		this.featureParams = reader.readUnsignedShort();
		indices = readIndices(reader);
	}

}
