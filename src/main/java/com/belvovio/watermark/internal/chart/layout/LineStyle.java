/*
 * Holds a chart line's settings for its owning chart: thickness and picture type are stored as
 * given with no checks, starting at 0 and -1, and the fill format is a FillPair created in the
 * constructor with this style as its parent.
 */
package com.belvovio.watermark.internal.chart.layout;

public class LineStyle implements Composer, LineFormatHost
{
	Chart owner;
	int pictureType = -1;
	int thickness;
	FillPair fillFormatHolder;
	private FillStyle fillStyle = new FillStyle();

	FillStyle getFillStyle()
	{
		return fillStyle;
	}

	LineStyle(Chart owner)
	{
		this.owner = owner;
		fillFormatHolder = new FillPair(this);
	}

	@Override
	public Composer getParentShape()
	{
		return owner;
	}

	@Override
	public int getThickness()
	{
		return thickness;
	}

	@Override
	public void setThickness(int value)
	{
		thickness = value;
	}

    @Override
    public PartDefault getFillFormat()
    {
        return this.fillFormatHolder;
    }

	@Override
	public int getPictureType()
	{
		return pictureType;
	}

	@Override
	public void setPictureType(int value)
	{
		pictureType = value;
	}
}
