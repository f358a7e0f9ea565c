package com.belvovio.watermark.internal.chart.layout;


/**
 * Gradient settings: start and end stops, direction and color space.
 * 
 */
public class GradientFormat2 extends ShapeElement implements ColorBehavior, CellCollection
{	
	ColorFormat startStop;		
	ColorFormat endStop;		
	int direction;
	int colorSpace;
	ColorValues3 shadeSettings = new ColorValues3();
	/**
	 * Both stops are parented to this format. direction and colorSpace start at 0, and their
	 * setters store any value without checks.
	 */
	public GradientFormat2()
	{
		startStop = new ColorFormat(this);
		endStop = new ColorFormat(this);
	}

	/** The behaviour is the root of its colours' owner chain: it has no format parent. */
	@Override
	public CellCollection getParent()
	{
		return null;
	}

	@Override
	public IColorFormat getStartStop()
	{
		return startStop;
	}
	
	@Override
	public IColorFormat getEndStop()
	{
		return endStop;
	}
	
	@Override
	public IColorValues getShadeSettings()
	{
		return shadeSettings;
	}
	
	@Override
	public int getColorSpace()
	{
		return colorSpace;
	}

	@Override
	public void setColorSpace(int value)
	{
		colorSpace = value;
	}
	@Override
	public int getDirection()
	{
		return direction;
	}

	@Override
	public void setDirection(int value)
	{
		direction = value;
	}
}
