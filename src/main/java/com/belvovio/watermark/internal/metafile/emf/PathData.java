package com.belvovio.watermark.internal.metafile.emf;

import java.awt.Rectangle;
import java.awt.geom.Path2D;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A region (MS-EMF 2.2.24 RegionData): a 32-byte header (size, type 1, rectangle count, byte
 * count of the rectangles, bounds) and the rectangles; as a shape, their union.
 */
final class PathData extends Path2D.Double 
{
	private Rectangle bounds=new Rectangle();

	private final List<Rectangle> rectangles=new ArrayList<Rectangle>();

	PathData() 
	{
		super(WIND_NON_ZERO);
	}

	/**
	 * Reads the region at ind and gives the number of bytes it takes.
	 */
	int read(byte[] buffer, int ind) throws IOException 
	{
		int headerSize=RecordIo.readInt(buffer, ind);
		int count=RecordIo.readInt(buffer, ind+8);
		if( headerSize<32||count<0||(long)ind+headerSize+16L*count>buffer.length ) 
		{
			throw new IOException("Error reading EMF region data");
		}
		bounds=RecordIo.readRectangle(buffer, ind+16);
		int p=ind+headerSize;
		for(int i=0;i<count;++i) 
		{
			Rectangle r=RecordIo.readRectangle(buffer, p);
			rectangles.add(r);
			append(r, false);
			p+=16;
		}
		return p-ind;
	}

	int getSize() 
	{
		return 32+16*rectangles.size();
	}

	/**
	 * Writes the region at ind and gives the position after it.
	 */
	int write(byte[] buffer, int ind) 
	{
		RecordIo.writeInt(buffer, ind, 32);
		RecordIo.writeInt(buffer, ind+4, 1);
		RecordIo.writeInt(buffer, ind+8, rectangles.size());
		RecordIo.writeInt(buffer, ind+12, 16*rectangles.size());
		RecordIo.writeRectangle(buffer, ind+16, bounds);
		ind+=32;
		for(Rectangle r : rectangles) 
		{
			RecordIo.writeRectangle(buffer, ind, r);
			ind+=16;
		}
		return ind;
	}
}
