/*
 * Reads a bounded record and keeps a copy of its rectangle with non-negative width and height.
 * Rendering passes that copy to the portion as a frame before the base record runs.
 */
package com.belvovio.watermark.internal.metafile.emf;

import java.awt.Rectangle;
import java.io.IOException;

final class NormalizedBoundsRecord extends BoundedEmfRecord 
{
	
	Rectangle normalized;

	
	@Override 
	public void read(byte[] buffer, int ind, int size)
		throws HeaderFooter, IOException 
	{
		super.read(buffer,ind,size);
		
		// flip negative extents so width and height are positive
		if( bounds.width<0 ) 
		{
			normalized = new Rectangle( bounds );
			normalized.x+=normalized.width;
			normalized.width=-normalized.width;
		}
		if( bounds.height<0 ) 
		{
			// Reuses the copy made for the width so both flips apply to one rectangle.
			if( normalized==null ) 
			{
				normalized=new Rectangle(bounds);
			}
			normalized.y+=normalized.height;
			normalized.height=-normalized.height;
		}

		if( normalized==null ) 
		{
			// With no negative extent, normalized is the same object as bounds, not a copy.
			normalized = bounds;
		}
	}
	
	@Override 
	public int getType() { return 0x1e; }
	
	@Override 
	public void render(final TextPortion portion, final RenderState rs, int iType) 
		throws HeaderFooter
	{
		portion.setFrame(normalized,1);
		super.render(portion,rs,iType);
	}
	

}
