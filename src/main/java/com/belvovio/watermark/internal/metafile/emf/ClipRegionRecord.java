/*
 * Reads and writes an EMF record holding a bounding rectangle, a mode value and a PathData region,
 * and replays it into a TextPortion. When rendering, it wraps the region in one begin/end path
 * sequence with the stored mode, then hands on to the base record.
 */
package com.belvovio.watermark.internal.metafile.emf;

import java.awt.Rectangle;
import java.io.IOException;

final class ClipRegionRecord extends EmfRecord 
{
	
	Rectangle bounds;
	
	PathData region;
	
	int mode;

	
	public ClipRegionRecord() {
	}

	@Override 
	public void read(byte[] buffer, int ind, int size)
		throws HeaderFooter, IOException
	{
		bounds = RecordIo.readRectangle(buffer,ind);
		ind+=16;

		// skip the stored region data size
		ind+=4;

		mode=RecordIo.readInt(buffer, ind);
		ind+=4;
	
		region=new PathData();
		ind+=region.read(buffer,ind);
	}
	
	@Override 
	public int getType() { return 0x47; }
	
	@Override 
	public int getSize() { return 0x18+region.getSize(); }
	
	@Override 
	public int write(byte[] buffer, int ind) {

		RecordIo.writeRectangle(buffer,ind,bounds);
		ind+=16;

		// The size is taken from the current region, not from the value skipped while reading.
		RecordIo.writeInt(buffer, ind, region.getSize());
		ind+=4;

		RecordIo.writeInt(buffer, ind, mode);
		ind+=4;

		// Returns the index just past the region bytes, as reported by PathData.write.
		return region.write(buffer,ind);
	}
	
	@Override 
	public void render(final TextPortion portion, final RenderState rs, int iType) 
		throws HeaderFooter
	{
		portion.beginPath();
		portion.setMode(mode);
		portion.addPath(region);
		portion.endPath(-1);
		super.render(portion,rs,iType);
	}
	

}
