/*
 * Reads and writes a bitmap-transfer EMF record: destination bounds, source rectangle, raster op,
 * transform, background color, and offset/size pairs locating a bitmap and a mask with their info
 * blocks. read checks each pair against the buffer before loading it into a BulletInfo. write
 * rebuilds the offsets so both images follow the 120 fixed bytes in order, bitmap before mask.
 */
package com.belvovio.watermark.internal.metafile.emf;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.io.IOException;

final class ImageBlitRecord extends EmfRecord
{
	
	Rectangle destBounds;
	
	Rectangle srcBounds;
	
	Point offset;
	
	Point srcOffset;
	
	Color bkColor;
	
	int rasterOp, colorUsage, bitmapMode;
	
	AffineTransform transform;
	
	BulletInfo bitmap, mask;
	

	@Override 
	public void read(byte[] buffer, int ind, int size)
		throws HeaderFooter, IOException
	{
		// delta is the record start, 8 bytes before ind. Every stored offset is added to it.
		int delta=ind-8;

		destBounds=RecordIo.readRectangle(buffer,ind);
		ind+=16;


		Point sl = RecordIo.readPoint(buffer,ind);
		ind+=8;
		Dimension ss = RecordIo.readDimension(buffer,ind);
		ind+=8;

		srcBounds=new Rectangle(sl, ss);

		rasterOp=RecordIo.readInt(buffer, ind);
		ind+=4;

		offset=RecordIo.readPoint(buffer,ind);
		ind+=8;

		transform=RecordIo.readTransform(buffer,ind);
		// The transform takes 24 bytes, six 4-byte values.
		ind+=24;

		bkColor=RecordIo.readColor(buffer,ind);
		ind+=4;

		colorUsage=RecordIo.readInt(buffer, ind);
		ind+=4;

		int bitsOffset=RecordIo.readInt(buffer, ind);
		ind+=4;

		int bitsSize=RecordIo.readInt(buffer, ind);
		ind+=4;

		int infoOffset=RecordIo.readInt(buffer, ind);
		ind+=4;

		int infoSize=RecordIo.readInt(buffer, ind);
		ind+=4;

		srcOffset=RecordIo.readPoint(buffer,ind);
		ind+=8;

		bitmapMode=RecordIo.readInt(buffer, ind);
		ind+=4;

		int maskOffset=RecordIo.readInt(buffer, ind);
		ind+=4;

		int maskSize=RecordIo.readInt(buffer, ind);
		ind+=4;

		int maskInfoOffset=RecordIo.readInt(buffer, ind);
		ind+=4;

		int maskInfoSize=RecordIo.readInt(buffer, ind);
		ind+=4;

		// offsets are relative to the start of the record
		checkRange(buffer,delta,bitsOffset,bitsSize);
		checkRange(buffer,delta,infoOffset,infoSize);
		// The mask is checked and loaded even when its offset and size fields are zero.
		checkRange(buffer,delta,maskOffset,maskSize);
		checkRange(buffer,delta,maskInfoOffset,maskInfoSize);

		int bitsBase=delta+bitsOffset;
		bitmap=new BulletInfo();
		bitmap.load(buffer,bitsBase,bitsSize,delta+infoOffset,infoSize);

		int maskBase=delta+maskOffset;
		mask=new BulletInfo();
		mask.load(buffer,maskBase,maskSize,delta+maskInfoOffset,maskInfoSize);
	}

	/**
	 * Uses long arithmetic so a large offset plus length cannot wrap to a negative int and pass
	 * the check. For example, 8 + 0x7FFFFFFF + 10 exceeds the buffer length instead of wrapping.
	 */
	private static void checkRange(byte[] buffer, int base, int offset, int length)
		throws IOException
	{
		if( base<0||offset<0||length<0||(long)base+offset+length>buffer.length ) 
		{
			throw new IOException("Error reading EMF bitmap record");
		}
	}
	
	@Override 
	public int getType() { return 0x4E; }
	
	/**
	 * 0x78 is the 120 fixed bytes: rectangle 16, source 16, raster op 4, offset 8, transform 24,
	 * color 4, usage 4, four bitmap fields 16, source offset 8, mode 4, and four mask fields 16.
	 */
	@Override 
	public int getSize() { return 0x78+(bitmap!=null ? bitmap.getSize() : 0)+(mask!=null ? mask.getSize() : 0); }
	
	@Override 
	public int write(byte[] buffer, int ind)
	{
		final int delta=ind-8;

		RecordIo.writeRectangle(buffer,ind,destBounds);
		ind+=16;

		RecordIo.writePoint(buffer,ind, srcBounds.getLocation() );
		ind+=8;
		RecordIo.writeDimension(buffer,ind, srcBounds.getSize() );
		ind+=8;
		
		RecordIo.writeInt(buffer, ind, rasterOp);
		ind+=4;

		RecordIo.writePoint(buffer,ind, offset );
		ind+=8;

		RecordIo.writeTransform(buffer,ind, transform);
		ind+=24;

		RecordIo.writeColor(buffer,ind, bkColor);
		ind+=4;

		RecordIo.writeInt(buffer, ind, colorUsage);
		ind+=4;

		int bitmapOffset=0, bitmapSize=0, bitmapInfoOffset=0, bitmapInfoSize=0;
		if( bitmap!=null ) 
		{
			// 0x80 is 128, the 8 bytes before ind plus the 120 fixed bytes, so the bitmap starts
			// right after the fixed fields.
			bitmapOffset=0x80;
			bitmapSize=bitmap.getSize();
			bitmapInfoOffset=bitmapOffset+bitmapSize;
			bitmapInfoSize=bitmap.getBitsSize();
		}

		int maskOffset=0, maskSize=0, maskInfoOffset=0, maskInfoSize=0;
		if( mask!=null ) 
		{
			// The mask follows the bitmap and its info. For example, bitmap size 40 and bits size
			// 1000 put the info at 168 and the mask at 128+40+1000=1168.
			maskOffset=0x80+bitmapSize+bitmapInfoSize;
			maskSize=mask.getSize();
			maskInfoOffset=maskOffset+maskSize;
			maskInfoSize=mask.getBitsSize();
		}

		RecordIo.writeInt(buffer, ind, bitmapOffset);
		ind+=4;

		RecordIo.writeInt(buffer, ind, bitmapSize);
		ind+=4;

		RecordIo.writeInt(buffer, ind, bitmapInfoOffset);
		ind+=4;

		RecordIo.writeInt(buffer, ind, bitmapInfoSize);
		ind+=4;

		RecordIo.writePoint(buffer,ind, srcOffset);
		ind+=8;

		RecordIo.writeInt(buffer, ind, bitmapMode);
		ind+=4;

		RecordIo.writeInt(buffer, ind, maskOffset);
		ind+=4;

		RecordIo.writeInt(buffer, ind, maskSize);
		ind+=4;

		RecordIo.writeInt(buffer, ind, maskInfoOffset);
		ind+=4;

		RecordIo.writeInt(buffer, ind, maskInfoSize);
		ind+=4;

		// Bitmap then mask, the same order the offsets above assume.
		if( bitmap!=null ) 
		{
			ind=bitmap.write(buffer,ind);
		}

		if( mask!=null ) 
		{
			ind=mask.write(buffer,ind);
		}
		
		return ind;
	}
	

}
