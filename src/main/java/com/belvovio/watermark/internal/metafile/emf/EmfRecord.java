package com.belvovio.watermark.internal.metafile.emf;

import java.io.IOException;

/**
 * An EMF record (MS-EMF 2.3): read from its data, written back, and played onto a portion. The
 * buffer positions given to read and write are those after the record's type and size.
 */
abstract class EmfRecord 
{
	/**
	 * Reads the record's fields from the size bytes of data at ind.
	 */
	public abstract void read(byte[] buffer, int ind, int size)
		throws HeaderFooter, IOException;

	public abstract int getType();

	/**
	 * The size of the record's data in bytes, without the type and size fields.
	 */
	public abstract int getSize();

	/**
	 * Writes the record's data at ind and gives the position after it.
	 */
	public abstract int write(byte[] buffer, int ind);

	/**
	 * Plays the record. The records call it last, after their own drawing; a record with nothing
	 * to draw plays nothing.
	 */
	public void render(final TextPortion portion, final RenderState rs, int iType) 
		throws HeaderFooter
	{
	}
}
