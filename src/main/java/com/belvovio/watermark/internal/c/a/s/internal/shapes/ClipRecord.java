/*
 * Parses, writes back and plays a record that holds a clip rectangle, a destination frame, source
 * bounds, two int settings and an embedded device-independent bitmap. read walks the fixed-size
 * fields, then finds the bitmap's two byte ranges through stored offsets and loads them into a
 * BmpImage. readFrom writes the same fields in the same order and then appends the bitmap bytes.
 * process draws the bitmap through the context, passing flags as the raster operation.
 */
package com.belvovio.watermark.internal.c.a.s.internal.shapes;

import com.belvovio.watermark.internal.bitmap.internal.codec.BmpImage;
import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.records.Record;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.MetafileContext;
import com.belvovio.watermark.internal.util.ByteUtil;

import java.awt.Point;
import java.awt.Rectangle;
import java.io.IOException;

public final class ClipRecord extends Record
{
	Rectangle clip;
	/**
	 * Source rectangle. Its location comes from the point right after clip, and its size from the
	 * last 8 fixed bytes.
	 */
	Rectangle bounds;
	Rectangle frame;
	/**
	 * Copied through unchanged between read and readFrom.
	 */
	int count;
	/**
	 * Handed to drawRasterOperation when the record is played.
	 */
	int flags;
	BmpImage content;

	@Override
	public void read (byte[] data, int index, int size) throws RenderException, IOException
	{
		// stored offsets count from the record header, 8 bytes before index
		int baseIndex = index - 8;
		this.clip = ByteUtil.readRectangle(data, index);
		index += 16;
		Point pt = ByteUtil.readPoint(data, index);
		index += 8;
		this.frame = new Rectangle(ByteUtil.readPoint(data, index), ByteUtil.readSize(data, index + 8));
		index += 16;

		int off1 = ByteUtil.readInt(data, index);
		index += 4;
		int size1 = ByteUtil.readInt(data, index);
		index += 4;
		int off2 = ByteUtil.readInt(data, index);
		index += 4;
		int size2 = ByteUtil.readInt(data, index);
		index += 4;

		this.count = ByteUtil.readInt(data, index);
		index += 4;
		this.flags = ByteUtil.readInt(data, index);
		index += 4;
		// Bounds is built only here because its size is stored after count and flags, while its
		// location was read much earlier.
		this.bounds = new Rectangle(pt, ByteUtil.readSize(data, index));
		index += 8;

		// Both ranges are checked before loadDib, so a corrupt offset or a negative size raises
		// IOException instead of reading outside data. Example: baseIndex 100, off1 80 and size1
		// 40 need data.length of at least 220.
		checkRange(data, (long) baseIndex + off1, size1);
		checkRange(data, (long) baseIndex + off2, size2);
		int p1 = baseIndex + off1;
		this.content = new BmpImage();
		this.content.loadDib(data, p1, size1, baseIndex + off2, size2);
	}
	
	private static void checkRange(byte[] data, long offset, int length) throws IOException
	{
		// The offset is a long, so offset + length cannot overflow int.
		if (offset < 0 || length < 0 || offset + length > data.length) {
			throw new IOException("Bitmap data out of range");
		}
	}

	@Override
	public int getRecordType()
	{
		return 81;
	}

	@Override
	public int getDataSize ()
	{
		// 72 fixed payload bytes, plus the bitmap's file size when there is content.
		return 72 + (this.content != null ? this.content.getFileSize() : 0);
	}
    
	@Override
	public int readFrom (byte[] data, int offset)
	{		
		int baseIndex = offset - 8;
		
		ByteUtil.writeRect(data, offset, this.clip);
		offset += 16;
		
		ByteUtil.writePoint(data, offset, this.bounds.getLocation());
		offset += 8;
		
		ByteUtil.writePoint(data, offset, this.frame.getLocation());
		offset += 8;
		
		ByteUtil.writeSize(data, offset, this.frame.getSize());
		offset += 8;
		
		int off1 = 0;
		int size1 = 0;
		int off2 = 0;
		int size2 = 0;

		if (this.content != null)
		{
			// The bitmap follows the 8-byte header and the 72 fixed bytes directly, so its
			// header-relative offset is 80. The second range starts right where the first ends.
			off1 = 80;
			size1 = this.content.getDibSize();
			off2 = off1 + size1;
			size2 = this.content.getExtraSize();
		}

		ByteUtil.writeInt(data, offset, off1);
		offset += 4;
		ByteUtil.writeInt(data, offset, size1);
		offset += 4;
		
		ByteUtil.writeInt(data, offset, off2);
		offset += 4;
		ByteUtil.writeInt(data, offset, size2);
		offset += 4;
		
		ByteUtil.writeInt(data, offset, this.count);
		offset += 4;
		ByteUtil.writeInt(data, offset, this.flags);
		offset += 4;
		ByteUtil.writeSize(data, offset, this.bounds.getSize());
		offset += 8;
		
		// The returned offset is just past the copied bitmap bytes.
		offset = this.content.copyDataTo(data, offset);
		return offset;
	}
	
	@Override
	protected void process (MetafileContext context, Metafile metafile, int flags)
			throws RenderException
	{
		// The value passed is the flags field read from the record; the flags argument from
		// playback is not used.
		context.drawRasterOperation(this.flags, content.getImage(), bounds, frame);
	}
}
