/*
 * Exposes a shape's outline settings by forwarding each getter and setter to a provider that is
 * chosen on first use. For a shape whose markup language is 1 that is a connector converter;
 * otherwise it is the DmlShape's type converter, after it has applied the shape's properties and
 * bound its line source. buildLineStyle turns the provider's arrow, cap and weight values into a
 * StrokeStyle, checking each against its allowed range, and keeps the result for later calls.
 */
package com.belvovio.watermark.internal.rtf.writer;

import java.awt.Color;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.util.ArrowHead;
import com.belvovio.watermark.internal.util.StrokeStyle;

public class LineFormat
{
	/**
	 * Fixed at construction; getDelegate builds the provider from this shape.
	 */
	private AutoShape shape;

	private LineFormatProvider delegate;
	/**
	 * Null until buildLineStyle first runs; nothing in this class clears it, so later calls return
	 * the same object.
	 */
	private StrokeStyle cachedLineStyle;

	LineFormat(AutoShape shape)
	{
		this.shape = shape;
	}

	public boolean getOn() { return getDelegate().getOn(); }
	public void setOn(boolean value) { getDelegate().setOn(value); }

	public double getWeight() { return getDelegate().getWeight(); }
	public void setWeight(double value) { getDelegate().setWeight(value); }

    public void setColor(Color value)
    {
        // The AWT colour is converted to Color2 because the provider only takes native colours.
        Color2 c = Color2.fromColor(value);
        getDelegate().setNativeColor(c);
    }
	final Color2 getNativeColor() { return getDelegate().getNativeColor(); }
	final Color2 getNativeFillColor() { return getDelegate().getNativeFillColor(); }

    public int getDashStyle() { return getDelegate().getDashStyle(); }
    public void setDashStyle(int value) { getDelegate().setDashStyle(value); }

    public int getJoinStyle() { return getDelegate().getJoinStyle(); }

    public int getEndCap() { return getDelegate().getEndCap(); }

    public int getLineStyle() { return getDelegate().getLineStyle(); }
    public void setLineStyle(int value) { getDelegate().setLineStyle(value); }

    public int getStartArrowType() { return getDelegate().getStartArrowType(); }
    public int getEndArrowType() { return getDelegate().getEndArrowType(); }

    public int getStartArrowWidth() { return getDelegate().getStartArrowWidth(); }
    public int getStartArrowLength() { return getDelegate().getStartArrowLength(); }
    public int getEndArrowWidth() { return getDelegate().getEndArrowWidth(); }
    public int getEndArrowLength() { return getDelegate().getEndArrowLength(); }

    public double getOpacity() { return getDelegate().getOpacity(); }
    public void setOpacity(double value) { getDelegate().setOpacity(value); }

	/**
	 * Returns the image as a byte array.
	 */
	public byte[] getImageBytes() throws Exception { return getDelegate().getImageBytes(); }

	final int getCompoundType() { return getDelegate().getCompoundType(); }

	/**
	 * The line's style as the shape renderer takes it: its arrowheads, cap and weight (see
	 * buildLineStyle).
	 */
	public final StrokeStyle getStroke()
	{
		return buildLineStyle();
	}

	/**
	 * Builds line style
	 */
	final StrokeStyle buildLineStyle()
	{
		if (cachedLineStyle == null)
		{
			ArrowHead startArrow;
			startArrow = new ArrowHead();
			startArrow.setType(toArrowType(getStartArrowType()));
			startArrow.setLength(toArrowLength(getStartArrowLength()));
			startArrow.setWidth(toArrowWidth(getStartArrowWidth()));

			ArrowHead endArrow;
			endArrow = new ArrowHead();
			endArrow.setType(toArrowType(getEndArrowType()));
			endArrow.setLength(toArrowLength(getEndArrowLength()));
			endArrow.setWidth(toArrowWidth(getEndArrowWidth()));

			int cap;
			// Maps the provider's end cap to the stroke's cap, for example 0 to 2, 1 to 0 and 2 to
			// 1; any other value throws before anything is cached.
			switch (getEndCap())
			{
				case 0:
		            cap = 2;
		            break;
				case 1:
		            cap = 0;
		            break;
				case 2:
		            cap = 1;
		            break;
				default:
		            throw new IllegalArgumentException("Parameter name: endCap");
			}
			// Narrowed to float for StrokeStyle; for example, 0.75 becomes 0.75f.
			float weight = (float)getWeight();
			cachedLineStyle = new StrokeStyle(startArrow, endArrow, cap, weight);
		}
		return cachedLineStyle;
	}

	private static int toArrowType(int type)
    {
        // Values 0 to 5 pass through unchanged and anything else throws, so a bad arrow type fails
        // before a style is cached.
        switch (type)
        {
			case 0:
	            return 0;
			case 1:
	            return 1;
			case 2:
	            return 2;
			case 3:
	            return 3;
			case 4:
	            return 4;
			case 5:
	            return 5;
			default:
	            throw new IllegalArgumentException("Parameter name: type");
        }
    }

    private static int toArrowWidth(int width)
    {
        // Only widths 0 to 2 are accepted.
        switch (width)
        {
			case 0:
	            return 0;
			case 1:
	            return 1;
			case 2:
	            return 2;
			default:
	            throw new IllegalArgumentException("Parameter name: width");
        }
    }

    private static int toArrowLength(int length)
    {
        // Only lengths 0 to 2 are accepted.
        switch (length)
        {
			case 0:
	            return 0;
			case 1:
	            return 1;
			case 2:
	            return 2;
			default:
	            throw new IllegalArgumentException("Parameter name: length");
        }
    }

	private LineFormatProvider getDelegate()
	{
		if (delegate == null)
		{
			// Markup language 1 selects the connector provider; every other value takes the
			// DmlShape path.
			boolean isConnector = shape.getMarkupLanguage() == 1;
			if (isConnector)
			{
				delegate = new ConnectorTypeConverter(this.shape);
			}
			else
			{
				// The shape node must be a DmlShape, or this cast throws ClassCastException.
				DmlShape shapeNode = (DmlShape)this.shape.getShapeNode();
				ShapeTypeConverter shapeTypeConverter = shapeNode.getTypeConverter();
				// Properties are applied only when present, and always before the line source is
				// bound to the shape.
				if (shapeNode.getShapeProperties() != null)
				{
					shapeTypeConverter.applyShapeProperties(this.shape);
				}
				shapeTypeConverter.getLineSource().bind(this.shape);

				// Stored so that later calls reuse this provider and the binding runs once.
				delegate = shapeTypeConverter;
			}
		}
		return delegate;
	}

    /** The line's colour (see setColor). */
    public Color getColor()
    {
        // Reads through the same provider that setColor writes to, converting the Color2 back to
        // an AWT colour.
        return getNativeColor().toAwtColor();
    }
}
