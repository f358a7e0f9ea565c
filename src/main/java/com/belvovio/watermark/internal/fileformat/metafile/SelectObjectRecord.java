/*
 * Record with id 40 holding one 4-byte object index. render passes that index to
 * context.deleteObject and then runs the base render. replaceObjectIndex keeps the index in step
 * when object tables are renumbered.
 */
package com.belvovio.watermark.internal.fileformat.metafile;

import com.belvovio.watermark.internal.content.internal.operators.ObjectTable;
import com.belvovio.watermark.internal.drawing.graphics.imaging.common.imageformats.ImageFormatException;

import java.io.IOException;

class SelectObjectRecord extends EmfRecord
{
	
	/**
	 * The no-argument constructor below serves read; this one sets the index directly.
	 */
	public SelectObjectRecord(int objectIndex)
	{
		this.objectIndex = objectIndex;
	}
	
	public SelectObjectRecord()
	{
	}

	int objectIndex;

	@Override
	public void read(byte[] data, int offset, int length) throws ImageFormatException, IOException
	{
		objectIndex = BinaryIO.readInt(data, offset);
	}

	@Override
	public void replaceObjectIndex(int[] indexesMap)
	{
		// Maps the stored index through indexesMap via remapIndex.
		objectIndex = remapIndex(indexesMap, objectIndex);
	}

	@Override
	public int getId()
	{
		return 40;
	}

	@Override
	protected int getInheritedSize()
	{
		return 4;
	}

	@Override
	public int write(byte[] data, int offset)
	{
		BinaryIO.writeInt(data, offset, objectIndex);
		offset += 4;
		return offset;
	}

	@Override
	int getIndex()
	{
		return objectIndex;
	}
	
	@Override
	public void render(EmfRenderContext context, ObjectTable table, int depth) throws ImageFormatException
	{
		context.deleteObject(objectIndex);
		super.render(context, table, depth);
	}
}
