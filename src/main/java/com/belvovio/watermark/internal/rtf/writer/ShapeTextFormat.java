/*
 * Exposes a shape's text-path formatting as typed properties. Each property is read or written by
 * a numeric attribute id through the ShapeAttributeSource given to the constructor. Getters cast
 * the fetched Object to Boolean, String or Integer, so the source must return a non-null value of
 * the matching type. Size and spacing are kept as fixed-point integers that the getters divide by
 * 65536.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.ColorUtils;

public class ShapeTextFormat
{
	private ShapeAttributeSource shape;

	ShapeTextFormat(ShapeAttributeSource shape)
	{
		this.shape = shape;
	}

	public boolean getOn()
	{
		return (Boolean) getShapeAttr(241);
	}

	public boolean getFitShape()
	{
		return (Boolean) getShapeAttr(245);
	}

	public String getFontFamily()
	{
		return (String) getShapeAttr(197);
	}

	public void setFontFamily(String value)
	{
		setShapeAttr(197, value);
	}

	public double getSize()
	{
		int intValue;
		// A stored value of 786432 gives 786432 / 65536 = 12.0.
		return (intValue = (Integer) getShapeAttr(195)) / 65536d;
	}

	public void setSize(double value)
	{
		// The value goes through ColorUtils.toFixed before storage, and getSize reads it back by
		// dividing by 65536.
		setShapeAttr(195, ColorUtils.toFixed(value));
	}

	public boolean getBold()
	{
		return (Boolean) getShapeAttr(250);
	}

	public void setBold(boolean value)
	{
		setShapeAttr(250, value);
	}

	public boolean getItalic()
	{
		return (Boolean) getShapeAttr(251);
	}

	public void setItalic(boolean value)
	{
		setShapeAttr(251, value);
	}

	public boolean getRotateLetters()
	{
		return (Boolean) getShapeAttr(242);
	}

	public boolean getTrim()
	{
		return (Boolean) getShapeAttr(246);
	}

	public boolean getUnderline()
	{
		return (Boolean) getShapeAttr(252);
	}

	public void setUnderline(boolean value)
	{
		setShapeAttr(252, value);
	}

	public boolean getStrikeThrough()
	{
		return (Boolean) getShapeAttr(255);
	}

	public void setStrikeThrough(boolean value)
	{
		setShapeAttr(255, value);
	}

	public String getText()
	{
		return (String) getShapeAttr(192);
	}

	public void setText(String value)
	{
		// A null text is rejected here, before anything is written to the shape.
		ColorUtils.requireNotNull(value, "value");
		setShapeAttr(192, value);
	}

	public int getTextPathAlignment()
	{
		return (Integer) getShapeAttr(194);
	}

	public void setTextPathAlignment(int value)
	{
		setShapeAttr(194, value);
	}

	public double getSpacing()
	{
		int intValue;
		// Same fixed-point scaling as getSize: a stored 32768 reads back as 0.5.
		return (intValue = (Integer) getShapeAttr(196)) / 65536d;
	}

	/**
	 * Every getter and setter routes through this pair, so all attribute ids reach the same source
	 * object.
	 */
	private Object getShapeAttr(int attrId)
	{
		return shape.fetchShapeAttr(attrId);
	}

	private void setShapeAttr(int attrId, Object attrValue)
	{
		shape.setShapeAttr(attrId, attrValue);
	}
}
