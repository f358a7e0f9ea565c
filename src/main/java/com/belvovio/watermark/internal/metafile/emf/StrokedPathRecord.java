/*
 * Reads and writes an EMF record holding bounds, a mode, a pen size and a PathData path. Rendering
 * turns the path into its stroked outline before sending it to the portion. The path is made into
 * an Area, stretched on one axis by the ratio of the pen sides, stroked with a pen as wide as the
 * longer side, and shrunk back by the inverse scale. The result then goes through one begin/end
 * path sequence with the stored mode.
 */
package com.belvovio.watermark.internal.metafile.emf;

import java.awt.BasicStroke;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.io.IOException;

final class StrokedPathRecord extends EmfRecord 
{
	
	Rectangle bounds;
	
	PathData path;
	
	Dimension size;
	
	int mode;

	
	@Override 
	public void read(byte[] buffer, int ind, int size)
		throws HeaderFooter, IOException
	{
		bounds=RecordIo.readRectangle(buffer,ind);
		ind+=16;

		// skip the stored path data size
		ind+=4;

		mode=RecordIo.readInt(buffer, ind);
		ind+=4;

		this.size=RecordIo.readDimension(buffer, ind);
		ind+=8;

		path=new PathData();
		ind+=path.read(buffer,ind);
	}
	
	@Override 
	public int getType() { return 0x48; }
	
	/**
	 * 0x20 is 32 fixed bytes: rectangle 16, path size 4, mode 4 and pen size 8.
	 */
	@Override 
	public int getSize() { return 0x20+path.getSize(); }
	
	@Override 
	public int write(byte[] buffer, int ind)
	{

		RecordIo.writeRectangle(buffer,ind,bounds);
		ind+=16;
		
		RecordIo.writeInt(buffer, ind, path.getSize());
		ind+=4;
		
		RecordIo.writeInt(buffer, ind, mode);
		ind+=4;
		
		RecordIo.writeDimension(buffer, ind, size);
		ind+=8;
		
		return path.write(buffer,ind);
	}
	
	@Override 
	public void render(final TextPortion portion, final RenderState rs, int iType)
		throws HeaderFooter
	{
		final double scaleX,scaleY;
		final float penWidth;

		// stroke with a round pen in a space scaled to make the elliptic pen circular
		if( size.width>size.height ) 
		{
			scaleY=1.0;
			scaleX=(float)size.width/(float)size.height;
			penWidth=size.width;
		} 
		else 
		{ 
			scaleX=1.0;
			scaleY=(float)size.height/(float)size.width;
			penWidth=size.height;
		}

		// Building an Area closes any open subpaths, so the stroke outlines the filled region
		// rather than the open lines.
		final PathIterator it = new Area( path ).getPathIterator(
			AffineTransform.getScaleInstance(scaleX, scaleY) );
		final Stroke s=new BasicStroke(penWidth,BasicStroke.CAP_BUTT,BasicStroke.JOIN_MITER);
		final GeneralPath p=new GeneralPath(it.getWindingRule());
		p.append(it,false);

		final Shape strokeResult=s.createStrokedShape(p);
		// The inverse scale undoes the stretch, so only the pen shape is left distorted.
		final PathIterator unscaledIterator = strokeResult.getPathIterator(
			AffineTransform.getScaleInstance(1.0/scaleX, 1.0/scaleY)); 
				
				
		final GeneralPath p2=new GeneralPath(unscaledIterator.getWindingRule());
		p2.append(unscaledIterator,false);

		portion.beginPath();
		portion.setMode(mode);
		portion.addPath(p2);
		portion.endPath(-1);
		super.render(portion,rs,iType);
	}
	

}
