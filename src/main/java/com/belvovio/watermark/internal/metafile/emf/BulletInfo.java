package com.belvovio.watermark.internal.metafile.emf;

/**
 * A device-independent bitmap of a bit-block record (MS-EMF 2.2.2, DIB): the two blocks that the
 * record's offset and size pairs point at, the first pair's block then the second's, kept as
 * read.
 */
final class BulletInfo 
{
	private byte[] first=new byte[0];

	private byte[] second=new byte[0];

	/**
	 * Copies the two blocks out of the record's data.
	 */
	void load(byte[] buffer, int firstOffset, int firstSize, int secondOffset, int secondSize) 
	{
		first=new byte[firstSize];
		System.arraycopy(buffer, firstOffset, first, 0, firstSize);
		second=new byte[secondSize];
		System.arraycopy(buffer, secondOffset, second, 0, secondSize);
	}

	/**
	 * The size of the first block.
	 */
	int getSize() 
	{
		return first.length;
	}

	/**
	 * The size of the second block.
	 */
	int getBitsSize() 
	{
		return second.length;
	}

	/**
	 * Writes the first block, then the second, and gives the position after them.
	 */
	int write(byte[] buffer, int ind) 
	{
		System.arraycopy(first, 0, buffer, ind, first.length);
		ind+=first.length;
		System.arraycopy(second, 0, buffer, ind, second.length);
		return ind+second.length;
	}
}
