/*
 * Parses a record that draws a bitmap at a given origin, writes it back in the same field order,
 * and renders it with a fixed raster code. read always loads a bitmap after range-checking its
 * offsets, which count from the record start eight bytes before the passed index. writeTo places
 * the bitmap right after the fixed part and rebuilds the offsets. process draws the image in a
 * rectangle placed at origin with frame's size.
 */
package com.belvovio.watermark.internal.c.a.s.internal.shapes;

import com.belvovio.watermark.internal.bitmap.internal.codec.BmpImage;
import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.util.ByteUtil;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.MetafileContext;
import com.belvovio.watermark.internal.records.Record;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.io.IOException;

/**
 * Record 0x50, EMR_SETDIBITSTODEVICE (MS-EMF 2.3.1.5): a bitmap drawn at origin. The fixed part is
 * 68 bytes (16 + 8 + 8 + 8 + 7 * 4), followed by the bitmap bytes; the record holds no transform.
 */
public final class TransformedRegion extends Record
{
	Rectangle bounds;
	Point origin;
	Rectangle frame;
	AffineTransform transform;
	int flags;
	int mode;
	int extra;
	BmpImage child;
	
	@Override
	public void read(byte[] data, int index, int recordLength) throws RenderException, IOException
	{
		int start = index - 8; // Consider headers for calculating each relative offset
		bounds = ByteUtil.readRectangle(data, index);
		index += 16; // sizeof(Int32) * 4;
		origin = ByteUtil.readPoint(data, index);
		index += 8; // sizeof(Int32) * 2;
		Point filterLocation = ByteUtil.readPoint(data, index);
		index += 8; // sizeof(Int32) * 2
		Dimension filterSize = ByteUtil.readDimension(data, index);
		index += 8; // sizeof(Int32) * 2
		frame = new Rectangle(filterLocation, filterSize);
		int imageOffset = ByteUtil.readInt(data, index);
		index += 4;
		int imageSize = ByteUtil.readInt(data, index);
		index += 4;
		int paletteOffset = ByteUtil.readInt(data, index);
		index += 4;
		int paletteSize = ByteUtil.readInt(data, index);
		index += 4;
		flags = ByteUtil.readInt(data, index);
		index += 4;
		mode = ByteUtil.readInt(data, index);
		index += 4;
		extra = ByteUtil.readInt(data, index);
		index += 4;
		// Unlike ColoredRegion, zero sizes still go through checkRange and loadDib, so an offset
		// beyond the buffer fails even when there is no bitmap data.
		int childIndex = start + imageOffset;
		checkRange(data, childIndex, imageSize);
		checkRange(data, start + paletteOffset, paletteSize);
		child = new BmpImage();
		child.loadDib(data, childIndex, imageSize, start + paletteOffset, paletteSize);
	}
	
	private static void checkRange(byte[] data, int offset, int length) throws IOException
	{
		// This is the same overflow-free bound as in ColoredRegion: a range may end exactly at
		// data.length but not past it.
		if (offset < 0 || length < 0 || offset > data.length - length)
		{
			throw new IOException("Bitmap data lies outside the record buffer");
		}
	}
	
	@Override
	public int getRecordType()
	{
		return 0x50;
	}
	
	@Override
	public int getDataSize()
	{
		// The size is 68 fixed bytes plus the bitmap's full file size, the same size that writeTo
		// records as imageSize.
		return 68 + ((child == null) ? 0 : child.getFileSize());
	}
	
	@Override
	public int writeTo(byte[] data, int index)
	{
		int start = index - 8;
		ByteUtil.writeRectangle(data, index, bounds);
		index += 16; // sizeof(Int32) * 4;
		ByteUtil.writePoint(data, index, origin);
		index += 8; // sizeof(Int32) * 2;
		ByteUtil.writePoint(data, index, frame.getLocation());
		index += 8; // sizeof(Int32) * 2;
		ByteUtil.writeDimension(data, index, frame.getSize());
		index += 8; // sizeof(Int32) * 2;
		int imageOffset;
		int imageSize;
		int paletteOffset;
		int paletteSize;
		if (this.child == null)
		{
			imageOffset = 0;
			imageSize = 0;
			paletteOffset = 0;
			paletteSize = 0;
		}
		else
		{
			// 0x4C is 76, the 8 header bytes plus the 68 fixed bytes, so the offsets written here
			// point just past the fixed part.
			imageOffset = 0x4C;
			imageSize = child.getFileSize();
			paletteOffset = imageOffset + imageSize;
			paletteSize = child.getExtraSize();
		}
		ByteUtil.writeInt(data, index, imageOffset);
		index += 4;
		ByteUtil.writeInt(data, index, imageSize);
		index += 4;
		ByteUtil.writeInt(data, index, paletteOffset);
		index += 4;
		ByteUtil.writeInt(data, index, paletteSize);
		index += 4;
		ByteUtil.writeInt(data, index, flags);
		index += 4;
		ByteUtil.writeInt(data, index, mode);
		index += 4;
		ByteUtil.writeInt(data, index, extra);
		index += 4;
		// Without a bitmap, the record ends after the fixed part, with the zero offsets and sizes
		// written above.
		if (child != null)
		{
			index = child.copyDataTo(data, index);
		}
		return index;
	}
	
	@Override protected void process(MetafileContext context, Metafile stream, int parentStep) throws RenderException
	{
		// Only frame's width and height are used here; its location is ignored, the image is
		// placed at origin, and no outline is passed.
		context.drawRasterOperation(
			0xCC0020,
			child.getImage(),
			new Rectangle(origin, frame.getSize()),
			null);
	}
}
