/*
 * Holds the raw payload of a comment record. If the payload starts with a fixed signature, it also
 * parses the records that follow into a ListLevel, and those are rendered before the base record.
 */
package com.belvovio.watermark.internal.metafile.emf;

import java.io.IOException;

final class CommentRecord extends EmfRecord 
{
	
	static public int emfPlusSignature = 0x2B464D45;
	
	byte[] data;
	
	ListLevel emfPlusRecords;

	
	@Override 
	public void read(byte[] buffer, int ind, int size)
		throws HeaderFooter, IOException
	{
		int dataSize=RecordIo.readInt(buffer, ind);
		ind+=4;
		// The payload, its 4-byte length prefix included, must fit in the record size. Otherwise
		// reading stops with an IOException.
		if( dataSize>size-4 ) 
		{
			throw new IOException("Error reading GDI Comment record");
		}

		data = new byte[dataSize];
		for(int i=0;i<dataSize;++i) 
		{
			data[i]=buffer[ind+i];
		}
		
		// The signature check needs the payload to be at least 8 bytes long.
		if( data.length>=8 ) 
		{
			if( RecordIo.readInt(buffer, ind)==emfPlusSignature ) 
			{
				// Parsing starts just after the 4-byte signature and may run to the end of the
				// whole buffer.
				emfPlusRecords=ListLevel.parse(buffer,ind+4,buffer.length-ind-4);
			}
		}
	}
	
	@Override 
	public int getType() { return 0x46; }
	
	@Override 
	public int getSize() { return 4+data.length; }
	
	@Override 
	public int write(byte[] buffer, int ind)
	{
		RecordIo.writeInt(buffer, ind, data.length);
		ind+=4;
		
		System.arraycopy(data,0,buffer,ind,data.length);
		
		return ind+data.length;
	}
	
	@Override 
	public void render(final TextPortion portion, final RenderState rs, int iType) 
		throws HeaderFooter
	{
		if( emfPlusRecords!=null ) 
		{
			emfPlusRecords.render(portion,rs,iType);
		}

		super.render(portion,rs,iType);
	}
	

}
