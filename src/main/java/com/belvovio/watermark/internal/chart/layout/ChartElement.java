/*
 * Holds the layout and formatting of one chart element. Position and size are delegated to a
 * ChartFrame, the overlay flag is stored directly, and the glow and shadow formats are created on
 * first request. The owning chart is found by walking the parent chain through ColorSourceResolver
 * and is then cached; the color and line formats come from that chart, or are null when none is
 * found.
 */
package com.belvovio.watermark.internal.chart.layout;

public class ChartElement implements Composer, ShapeHost
{
	private boolean overlay = true;

	private Composer parentShape;

    private Base glowFormat;

    private ShadowFormat shadowFormat;

    private final FillPair fillFormat;

    private ChartFrame frame;

    ChartFrame getFrame()
	{
		return frame;
	}

	@Override
	public float getX()
	{
		return getFrame().getX();
	}

	@Override
	public float getY()
	{
		return getFrame().getY();
	}

	@Override
	public float getWidth()
	{
		return getFrame().getWidth();
	}

	@Override
	public float getHeight()
	{
		return getFrame().getHeight();
	}

	/**
	 * Sets the element's place and size (c:manualLayout), as fractions of the chart.
	 */
	void setX(float value)
	{
		getFrame().setX(value);
	}

	void setY(float value)
	{
		getFrame().setY(value);
	}

	void setWidth(float value)
	{
		getFrame().setWidth(value);
	}

	void setHeight(float value)
	{
		getFrame().setHeight(value);
	}

	@Override
	public boolean getOverlay()
	{
		return overlay;
	}

	@Override
	public void setOverlay(boolean value)
	{
		overlay = value;
	}


	ChartElement(Composer parentShape)
	{
		this.parentShape = parentShape;
		// getChartArea resolves the owning chart from parentShape, so this line must stay after
		// the assignment above.
		frame = new ChartFrame(getChartArea());
		fillFormat = new FillPair(this);
	}

	@Override
	public PartDefault getFillFormat()
	{
		return fillFormat;
	}

	@Override
	public TextFrame getShadowByName(String name)
	{
		// The shadow format is created on first use and reused afterwards; each call overwrites
		// its text with the given name.
		if (shadowFormat == null)
		{
			shadowFormat = new ShadowFormat(this);
		}

		((ParagraphCollection2)shadowFormat.getShadowText()).setText(name);
		return shadowFormat;
	}

	/**
	 * Unlike getShadowByName, this never creates the format, so it returns null until
	 * getShadowByName has been called once.
	 */
	@Override
	public TextFrame getShadowFormat()
	{
		return shadowFormat;
	}

	@Override
	public final GlowFormat getGlowFormat()
	{
		if (glowFormat == null)
		{
			glowFormat = new Base(this);
		}

		return glowFormat;
	}

	@Override
	public Composer getParentShape()
	{
		return parentShape;
	}

    private Chart chartArea;

    // Resolves the owning chart from the parent chain on first access.
    @Override
    public ListCollection getChartArea()
    {
        if (chartArea == null)
        {
            // The resolver hands back its result through a one-element array; if it yields null,
            // the field stays null and the lookup runs again on the next call.
            Chart[] chartAreaArray = new Chart[] { chartArea };

            ColorSourceResolver.resolve(parentShape, chartAreaArray);

            chartArea = chartAreaArray[0];
        }
        return chartArea;
    }

    @Override
    public ColorContext getColorFormat()
    {
        return getChartArea() != null ? getChartArea().getColorFormat() : null;
    }

    @Override
    public Document2 getLineFormat()
    {
        return getChartArea() != null ? getChartArea().getSettings() : null;
    }
}
