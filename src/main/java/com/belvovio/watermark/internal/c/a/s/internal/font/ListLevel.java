package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * The subroutines a charstring calls with callsubr (Type 1 Subrs array), by number.
 */
class ListLevel
{
	public Subr[] subrs = new Subr[0];
}
