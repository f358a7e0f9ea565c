/*
 * Object record with id 38 defining a pen from a style, a width and a color in five 4-byte fields.
 * The fourth field is skipped on read and written as 0. render turns the fields into a
 * PenStyleBuilder registered under objectIndex.
 */
package com.belvovio.watermark.internal.fileformat.metafile;

import com.belvovio.watermark.internal.content.internal.operators.ObjectTable;
import com.belvovio.watermark.internal.drawing.graphics.imaging.common.imageformats.ImageFormatException;

import java.awt.Color;
import java.io.IOException;

final class PenObjectRecord extends ObjectRecord2
{
	int objectIndex;
	int penStyle;
	int penWidth;
	Color color;
	
	/**
	 * Builds a style 5 pen with width 0 and a transparent color. PenStyleBuilder maps style 5 to a
	 * PdfPage stroke with a transparent paint.
	 */
	static PenObjectRecord create(int objectIndex)
	{
		PenObjectRecord record = new PenObjectRecord();
		record.objectIndex = objectIndex;
		record.color = new Color(0, 0, 0, 0);
		record.penStyle = 5;
		record.penWidth = 0;
		return record;
	}

	@Override
	public void replaceObjectIndex(int[] indexesMap)
	{
		objectIndex = remapIndex(indexesMap, objectIndex);
	}

	@Override
	public void read(byte[] data, int offset, int length) throws ImageFormatException, IOException
	{
		objectIndex = BinaryIO.readInt(data, offset);
		offset += 4;
		penStyle = BinaryIO.readInt(data, offset);
		offset += 4;
		penWidth = BinaryIO.readInt(data, offset);
		// Skips the unused fourth field before the color.
		offset += 4 + 4;
		color = BinaryIO.readColor(data, offset);
		offset += 4;
	}

	@Override
	public int getId()
	{
		return 38;
	}

	@Override
	protected int getInheritedSize()
	{
		return 4 + 4 + 4 + 4 + 4;
	}

	@Override
	public int write(byte[] data, int offset)
	{
		BinaryIO.writeInt(data, offset, objectIndex);
		offset += 4;
		BinaryIO.writeInt(data, offset, penStyle);
		offset += 4;
		BinaryIO.writeInt(data, offset, penWidth);
		offset += 4;
		BinaryIO.writeInt(data, offset, 0);
		offset += 4;
		BinaryIO.writeColor(data, offset, color);
		offset += 4;
		return offset;
	}

	@Override
	public void render(EmfRenderContext context, ObjectTable table, int depth) throws ImageFormatException
	{
		// The builder is stored in the context under objectIndex before the base render runs.
		PenStyleBuilder builder = new PenStyleBuilder(penStyle, penWidth, color);
		context.putPen(objectIndex, builder);
		super.render(context, table, depth);
	}

	@Override
	int getIndex()
	{
		return objectIndex;
	}
}
