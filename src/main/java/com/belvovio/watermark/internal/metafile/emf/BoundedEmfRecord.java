/*
 * Holds the record's bounds as a Rectangle, which read parses and write stores back in 16 bytes.
 */
package com.belvovio.watermark.internal.metafile.emf;

import java.awt.Rectangle;
import java.io.IOException;

/**
 * A record whose data is one RectL (MS-EMF 2.2.19).
 */
abstract class BoundedEmfRecord extends EmfRecord 
{
	Rectangle bounds;

	@Override 
	public void read(byte[] buffer, int ind, int size)
		throws HeaderFooter, IOException 
	{
		bounds=RecordIo.readRectangle(buffer, ind);
	}

	@Override 
	public int getSize() { return 16; }

	@Override 
	public int write(byte[] buffer, int ind) 
	{
		RecordIo.writeRectangle(buffer, ind, bounds);
		// Four 32-bit edges, matching getSize, so the following data starts 16 bytes on.
		return ind+16;
	}
}
