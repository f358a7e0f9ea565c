package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * How far the tables of a CFF font move when its Top DICT is written again: each offset operand
 * gets the shift of the table it points to.
 */
class CharStringTable
{
	public int charsetOffset;
	public int encodingOffset;
	public int charStringsOffset;
	public int privateOffset;
	public int fdArrayOffset;
	public int fdSelectOffset;
}
