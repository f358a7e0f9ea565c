/*
 * Holds a box as four doubles, lower-left (llx, lly) and upper-right (urx, ury); the no-argument
 * constructor sets all four to zero.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

public class FontBBox
{
	public double llx;

	public double lly;

	public double urx;

	public double ury;

	public FontBBox()
	{
		this.llx = 0;
		this.lly = 0;
		this.urx = 0;
		this.ury = 0;
	}

	public FontBBox(double llx, double lly, double urx, double ury)
	{
		this.llx = llx;
		this.lly = lly;
		this.urx = urx;
		this.ury = ury;
	}
}
