/*
 * Gives the text box settings of an AutoShape as properties that read and write the shape's
 * getTextBoxProps() on every call, so nothing is cached here. The four margin setters reject
 * negative values with IllegalArgumentException before writing, while zero is accepted. The fit,
 * layout flow, wrap mode and frame flag setters pass their values on without checks, and the frame
 * flags are reachable only inside the package.
 */
package com.belvovio.watermark.internal.rtf.writer;

public class TextBoxFormat
{
	private AutoShape textFrame;

	TextBoxFormat(AutoShape textFrame)
	{
		this.textFrame = textFrame;
	}

	public double getInternalMarginLeft()
	{
		return textFrame.getTextBoxProps().getInternalMarginLeft();
	}

	public void setInternalMarginLeft(double value)
	{
		// The check comes before the write, so a rejected value leaves the current margin
		// unchanged.
		if (value < 0)
		{
			throw new IllegalArgumentException("Parameter name: value");
		}

		textFrame.getTextBoxProps().setInternalMarginLeft(value);
	}

	public double getInternalMarginRight()
	{
		return textFrame.getTextBoxProps().getInternalMarginRight();
	}

	public void setInternalMarginRight(double value)
	{
		if (value < 0)
		{
			throw new IllegalArgumentException("Parameter name: value");
		}

		textFrame.getTextBoxProps().setInternalMarginRight(value);
	}

	public double getInternalMarginTop()
	{
		return textFrame.getTextBoxProps().getInternalMarginTop();
	}

	public void setInternalMarginTop(double value)
	{
		if (value < 0)
		{
			throw new IllegalArgumentException("Parameter name: value");
		}

		textFrame.getTextBoxProps().setInternalMarginTop(value);
	}

	public double getInternalMarginBottom()
	{
		return textFrame.getTextBoxProps().getInternalMarginBottom();
	}

	public void setInternalMarginBottom(double value)
	{
		if (value < 0)
		{
			throw new IllegalArgumentException("Parameter name: value");
		}

		textFrame.getTextBoxProps().setInternalMarginBottom(value);
	}

	public boolean getFitShapeToText()
	{
		return textFrame.getTextBoxProps().getFitShapeToText();
	}

	public void setFitShapeToText(boolean value)
	{
		textFrame.getTextBoxProps().setFitShapeToText(value);
	}

	public int getLayoutFlow()
	{
		return textFrame.getTextBoxProps().getLayoutFlow();
	}

	/**
	 * No range check is made here; the value goes straight to the text box properties.
	 */
	public void setLayoutFlow(int value)
	{
		textFrame.getTextBoxProps().setLayoutFlow(value);
	}

	public int getTextBoxWrapMode()
	{
		return textFrame.getTextBoxProps().getTextBoxWrapMode();
	}

	public void setTextBoxWrapMode(int value)
	{
		textFrame.getTextBoxProps().setTextBoxWrapMode(value);
	}

	/**
	 * The frame flags are package-private, unlike the other settings, which are public.
	 */
	final int getTextFrameFlags()
	{
		return textFrame.getTextBoxProps().getTextFrameFlags();
	}

	final void setTextFrameFlags(int value)
	{
		textFrame.getTextBoxProps().setTextFrameFlags(value);
	}
}
