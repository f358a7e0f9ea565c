package com.belvovio.watermark.internal.pdf;

/**
 * The line style of a border side or a shape: its width, colour, dash pattern (ISO 32000-1,
 * 8.4.3.6), whether it is doubled, the fill and stroke colours of a shape, and the rotation,
 * skew and scaling that place the shape.
 */
public class BorderLine
{
    private float lineWidth = 1;
    private DeviceColor color = DeviceColor.BLACK;
    private DeviceColor fillColor = DeviceColor.BLACK;
    private DeviceColor strokeColor = DeviceColor.BLACK;
    private double[] dashArray;
    private double dashPhase;
    private boolean doubled;
    private double rotationAngle;
    private double skewAngleX;
    private double skewAngleY;
    private double scalingRateX = 1;
    private double scalingRateY = 1;

    /** The line width in points; 1, the PDF default, unless set. */
    public float getLineWidth()
    {
        return lineWidth;
    }

    public void setLineWidth(double value)
    {
        lineWidth = (float) value;
    }

    /** The number of lines drawn: 2 for a doubled line, else 1. */
    public int getLineCount()
    {
        return doubled ? 2 : 1;
    }

    /** Whether a second line is drawn outside the first. */
    public boolean isDoubled()
    {
        return doubled;
    }

    /** The colour of a border line; black unless set. */
    public DeviceColor getColor()
    {
        return color;
    }

    public void setColor(DeviceColor value)
    {
        color = value;
    }

    /** The colour a shape is filled with; black unless set. */
    public DeviceColor getFillColor()
    {
        return fillColor;
    }

    public void setFillColor(DeviceColor value)
    {
        fillColor = value;
    }

    /** The colour a shape's outline is stroked with; black unless set. */
    public DeviceColor getStrokeColor()
    {
        return strokeColor;
    }

    public void setStrokeColor(DeviceColor value)
    {
        strokeColor = value;
    }

    /** The dash array of the d operator, or null for a solid line. */
    public double[] getDashArray()
    {
        return dashArray;
    }

    /** The dash phase of the d operator. */
    public double getDashPhase()
    {
        return dashPhase;
    }

    /** The rotation of a shape in degrees. */
    public double getRotationAngle()
    {
        return rotationAngle;
    }

    /** The skew of a shape along x, in degrees. */
    public double getSkewAngleX()
    {
        return skewAngleX;
    }

    /** The skew of a shape along y, in degrees. */
    public double getSkewAngleY()
    {
        return skewAngleY;
    }

    /** The horizontal scale of a shape; 1 unless set. */
    public double getScalingRateX()
    {
        return scalingRateX;
    }

    /** The vertical scale of a shape; 1 unless set. */
    public double getScalingRateY()
    {
        return scalingRateY;
    }

    /** A copy with the same style (colours are shared, the dash array is copied). */
    public Object deepClone()
    {
        BorderLine copy = new BorderLine();
        copy.lineWidth = lineWidth;
        copy.color = color;
        copy.fillColor = fillColor;
        copy.strokeColor = strokeColor;
        copy.dashArray = dashArray == null ? null : dashArray.clone();
        copy.dashPhase = dashPhase;
        copy.doubled = doubled;
        copy.rotationAngle = rotationAngle;
        copy.skewAngleX = skewAngleX;
        copy.skewAngleY = skewAngleY;
        copy.scalingRateX = scalingRateX;
        copy.scalingRateY = scalingRateY;
        return copy;
    }
}
