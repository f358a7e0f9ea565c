/*
 * Parses and rewrites the EMF header record: bounds, frame, signature, counts, an optional
 * UTF-16LE description and device sizes. Any bytes around the description are kept so write can
 * put them back. Rendering sets up the TextPortion handle stack, window and pixel-per-physical
 * scale from the device sizes, so it must run before records that depend on them.
 */
package com.belvovio.watermark.internal.metafile.emf;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class HeaderRecord extends EmfRecord 
{

	public Rectangle bounds, frame;
	
	public int version, byteSize, recordCount;
	
	public short handleCount;
	
	public String description;
	
	public int paletteEntries;
	
	public Dimension devicePixelSize;
	
	public Dimension devicePhysicalSize;
	
	byte[] prefixData=null;
	
	byte[] suffixData=null;
	
	String strings[]=new String[3];

	
	@Override 
	public void read(byte[] buffer, int ind, int size)
		throws HeaderFooter, IOException 
	{
		// Description offsets are measured from the record start, which lies 8 bytes before ind.
		final int delta=ind-8;

		if(size<80) 
		{
			throw new HeaderFooter("This is not EMF file");
		}

		// With no usable description, every byte after the fixed fields up to size is kept as
		// prefix data.
		int prefixEnd=size;

		bounds=RecordIo.readRectangle(buffer,ind);
		ind+=16;
		
		frame=RecordIo.readRectangle(buffer,ind);
		ind+=16;

		// " EMF" signature
		int sig=RecordIo.readInt(buffer, ind);
		ind+=4;
		if(sig!=0x464D4520) 
		{ 
			throw new HeaderFooter("This is not EMF file");
		}

		version=RecordIo.readInt(buffer, ind);
		ind+=4;

		byteSize=RecordIo.readInt(buffer, ind);
		ind+=4;

		recordCount=RecordIo.readInt(buffer, ind);
		ind+=4;

		handleCount=RecordIo.readShort(buffer, ind);
		// handleCount is a 2-byte value followed by 2 bytes that are skipped. write emits zero for
		// them.
		ind+=4;

		int dsc_len=RecordIo.readInt(buffer, ind);
		ind+=4;

		int dsc_offset=RecordIo.readInt(buffer, ind);
		ind+=4;
		int suf_offset=size;

		if(dsc_len>0) 
		{
			// The fixed fields end at record offset 88 (8 plus 80 bytes read), so the description
			// may not start earlier. Its length counts UTF-16 units, 2 bytes each. Example with
			// ind 8 (delta 0): offset 100 and length 10 give the description at bytes 100 to 119,
			// prefix bytes 88 to 99, and suffix from 120 to size.
			if(dsc_offset>=88&&(dsc_offset+delta+(dsc_len*2))<=size) 
			{
				description=new String(buffer,dsc_offset+delta,dsc_len*2,"UTF-16LE");
				prefixEnd=dsc_offset+delta;
				suf_offset=(dsc_offset+delta+(dsc_len*2));
			}
		}

		paletteEntries=RecordIo.readInt(buffer, ind);
		ind+=4;

		devicePixelSize=RecordIo.readDimension(buffer, ind);
		ind+=8;

		devicePhysicalSize=RecordIo.readDimension(buffer, ind);
		ind+=8;

		// keep any bytes before and after the description so they can be written back
		if(ind<prefixEnd) 
		{
			prefixData=new byte[prefixEnd-ind];
			System.arraycopy(buffer,ind,prefixData,0,prefixData.length);
		}
		
		if(suf_offset<size) 
		{
			suffixData=new byte[size-suf_offset];
			System.arraycopy(buffer,suf_offset,suffixData,0,suffixData.length);
		}
	}
	

	@Override 
	public int getType() { return 1; }
	
	@Override 
	public int getSize() 
	{
		// 0x50 is the 80 fixed bytes after the first 8. description.length()*2 equals the UTF-16LE
		// byte count that write emits.
		return 0x50+(prefixData!=null ? prefixData.length : 0)+(
			description!=null ? description.length()*2 : 0)+(suffixData!=null ? suffixData.length : 0);
	}
	
	@Override 
	public int write(byte[] buffer, int ind)
	{
		RecordIo.writeRectangle(buffer,ind,bounds);
		ind+=16;
		
		RecordIo.writeRectangle(buffer,ind,frame);
		ind+=16;
		
		RecordIo.writeInt(buffer, ind, 0x464D4520);
		ind+=4;
		
		RecordIo.writeInt(buffer, ind, version);
		ind+=4;
		
		RecordIo.writeInt(buffer, ind, byteSize);
		ind+=4;
		
		RecordIo.writeInt(buffer, ind, recordCount);
		ind+=4;
		
		RecordIo.writeShort(buffer, ind, handleCount);
		ind+=2;
		
		RecordIo.writeShort(buffer, ind, (short)0);
		ind+=2;

		int descriptionSize=0, descriptionOffset=0;
		byte[] descriptionData=null;
		if(description!=null) 
		{
			try 
			{
				descriptionData=description.getBytes("UTF-16LE");
				descriptionSize=description.length();
				// 0x58 is 88, the first byte after the fixed fields, pushed back by any prefix
				// bytes written ahead of the description.
				descriptionOffset=0x58+(prefixData!=null ? prefixData.length : 0);
			} catch(UnsupportedEncodingException e) {}
		}

		RecordIo.writeInt(buffer, ind, descriptionSize);
		ind+=4;
		
		RecordIo.writeInt(buffer, ind, descriptionOffset);
		ind+=4;
		
		RecordIo.writeInt(buffer, ind, paletteEntries);
		ind+=4;

		RecordIo.writeDimension(buffer, ind, devicePixelSize);
		ind+=8;

		RecordIo.writeDimension(buffer, ind, devicePhysicalSize);
		ind+=8;

		if(prefixData!=null) 
		{
			System.arraycopy(prefixData,0,buffer,ind,prefixData.length);
			ind+=prefixData.length;
		}

		if(description!=null) 
		{
			System.arraycopy(descriptionData,0,buffer,ind,descriptionData.length);
			ind+=descriptionData.length;
		}

		if(suffixData!=null) 
		{
			System.arraycopy(suffixData,0,buffer,ind,suffixData.length);
			ind+=suffixData.length;
		}
		
		return ind;
	}
	

	@Override 
	public void render(final TextPortion portion, final RenderState rs, int iType) 
		throws HeaderFooter
	{

		portion.stack.ensureCapacity(handleCount);
		portion.transform.window=new Rectangle(0,0,devicePixelSize.width, devicePixelSize.height);
		// The clone keeps savedWindow separate from later changes to window.
		portion.transform.savedWindow=(Rectangle)portion.transform.window.clone();
		// Dimension.getWidth returns a double, so a zero physical size gives infinity or NaN here
		// rather than an exception.
		portion.scaleX=devicePixelSize.getWidth()/devicePhysicalSize.getWidth();
		portion.scaleY=devicePixelSize.getHeight()/devicePhysicalSize.getHeight();
		portion.devicePixelSize=devicePixelSize;
		portion.devicePhysicalSize=devicePhysicalSize;

		super.render(portion, rs, iType);
	}
	
}
