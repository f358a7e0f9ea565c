/*
 * Builds two curves from seven points fed one at a time between beginPath and finishCurves. Step 0
 * records a start point. Step 1 is stored as an offset from that start; steps 2 and 3 are stored
 * as given. These three points form the first curve and steps 4 to 6 form the second. beginPath
 * must come first, since it allocates the arrays that addPoint fills and finishCurves reads.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

class GlyphPathBuilder
{

	private ParserContext owner;
	private boolean building = false;
	private int step;
	private double startX;
	private double startY;
	private double[] ys1;
	private double[] xs1;
	private double[] ys2;
	private double[] xs2;
	/**
	 * Left null until beginPath, so finishCurves before beginPath fails on this array.
	 */
	private Curve[] curves;

	public GlyphPathBuilder(ParserContext owner)
	{
		this.owner = owner;
	}

	public final boolean isBuilding()
	{
		return building;
	}

	public final Curve[] getCurves()
	{
		return curves;
	}
	public final void beginPath()
	{
		this.building = true;
		this.step = 0;
		this.curves = new Curve[2];
		this.ys1 = new double[3];
		this.xs1 = new double[3];
		this.ys2 = new double[3];
		this.xs2 = new double[3];
	}

	public final void finishCurves()
	{
		// Each curve gets the owner context and three x,y pairs in the order the steps filled
		// them.
		this.curves[0] = CurveFactory.create(this.owner, this.xs1[0], this.ys1[0], this.xs1[1], this.ys1[1], this.xs1[2], this.ys1[2]);
		this.curves[1] = CurveFactory.create(this.owner, this.xs2[0], this.ys2[0], this.xs2[1], this.ys2[1], this.xs2[2], this.ys2[2]);
		this.building = false;
	}

	public final void addPoint(double x, double y)
	{
		double px = x, py = y;
		switch (this.step)
		{
			case 0:
				this.startX = px;
				this.startY = py;
				break;
			case 1:
				// Only this point is relative: start (10, 20) and input (5, 5) store (15, 25) at
				// index 0.
				this.xs1[this.step - 1] = this.startX + px;
				this.ys1[this.step - 1] = this.startY + py;
				break;
			case 2:
			case 3:
				this.xs1[this.step - 1] = px;
				this.ys1[this.step - 1] = py;
				break;
			case 4:
			case 5:
			case 6:
				this.xs2[this.step - 4] = px;
				this.ys2[this.step - 4] = py;
				break;
		}
		// The step grows even past 6, where the switch stores nothing, so extra points are dropped
		// until the next beginPath resets it.
		++this.step;
	}
}
