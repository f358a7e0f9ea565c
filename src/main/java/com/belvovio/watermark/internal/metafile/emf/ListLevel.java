package com.belvovio.watermark.internal.metafile.emf;

import java.util.ArrayList;
import java.util.List;

/**
 * The EMF+ records carried in a GDI comment (MS-EMFPLUS 2.3: type, flags, size, data size and
 * data), kept as read. This record set plays none of them.
 */
final class ListLevel 
{
	private final List<byte[]> records=new ArrayList<byte[]>();

	/**
	 * Reads the records in the length bytes at ind; a record that runs past them ends the list.
	 */
	static ListLevel parse(byte[] buffer, int ind, int length) 
	{
		ListLevel list=new ListLevel();
		int end=ind+length;
		while( ind+12<=end ) 
		{
			int size=RecordIo.readInt(buffer, ind+4);
			if( size<12||(long)ind+size>end ) 
			{
				break;
			}
			byte[] record=new byte[size];
			System.arraycopy(buffer, ind, record, 0, size);
			list.records.add(record);
			ind+=size;
		}
		return list;
	}

	void render(TextPortion portion, RenderState rs, int iType) 
	{
	}
}
