package com.belvovio.watermark;

import com.belvovio.watermark.internal.dotnet.ms.system.x;
import com.belvovio.watermark.internal.dotnet.ms.system.z;

/**
 * Defines the margins for drawn document content, for example, watermarks.
 * 
 */
public class Margins
{
    private double left;
    private double right;
    private double top;
    private double bottom;
    private int marginType;

    /**
     * Initializes a new instance of the {@link Margins} class.
     * The margins are absolute.
     */
    public Margins()
    {
        marginType = MarginType.Absolute;
    }

    /**
     * Initializes a new instance of the {@link Margins} class.
     * 
     * @param marginType The <b>marginType</b>.
     * @param left The left.
     * @param right The right.
     * @param top The top.
     * @param bottom The bottom.
     */
    public Margins(int marginType, double left, double right, double top, double bottom)
    {
        // The type is set first because validateRange reads it. Validating before this line would
        // use the default Absolute and skip the range checks.
        this.marginType = marginType;
        validateRange(left, "left");
        this.left = left;
        validateRange(right, "right");
        this.right = right;
        validateRange(top, "top");
        this.top = top;
        validateRange(bottom, "bottom");
        this.bottom = bottom;
    }

    /**
     * Gets or sets the type of the margins. It defines how all the other properties must be interpreted.
     */
    public final int getMarginType()
    { 
    	return marginType; 
    }
    
    public final void setMarginType(int value)
    { 
    	// A change of type resets all four margins to 0, because a value under the old type means
    	// something else under the new one. For example, an absolute 50 is out of range as a
    	// fraction. Setting the same type keeps the values.
    	if (value != marginType)
        {
            top = right = bottom = left = 0f;
        }

        marginType = value; 
    }

    /**
     * Gets or sets the left margin.
     */
    public final double getLeft()
    { 
    	return left; 
    }
    
    public final void setLeft(double value)
    { 
    	checkValue(value);
    	left = value; 
    }

    /**
     * Gets or sets the right margin.
     */
    public final double getRight()
    { 
    	return right; 
    }
    
    public final void setRight(double value)
    { 
    	checkValue(value);
    	right = value; 
    }

    /**
     * Gets or sets the top margin.
     */
    public final double getTop()
    { 
    	return top; 
    }
    
    public final void setTop(double value)
    { 
    	checkValue(value);
    	top = value; 
    }

    /**
     * Gets or sets the bottom margin.
     */
    public final double getBottom()
    {
    	return bottom;
    }
    
    public final void setBottom(double value)
    { 
    	checkValue(value);
    	bottom = value; 
    }

    final Margins duplicate()
    {
        // Fields are copied directly, bypassing validation, so the copy keeps the exact values and
        // type.
        Margins margins = new Margins();
        margins.marginType = marginType;
        margins.left = left;
        margins.right = right;
        margins.top = top;
        margins.bottom = bottom;
        return margins;
    }

    final boolean equalsMargins(Margins margins)
    {
        return 
        	x.equals(margins.left, left) &&
            x.equals(margins.right, right) &&
            x.equals(margins.top, top) && 
            x.equals(margins.bottom, bottom) &&
            z.equals(MarginType.class, margins.marginType, MarginType.class, marginType);
    }

    private void checkValue(double value)
    {
        validateRange(value, "value");
    }

    /**
     * Absolute margins are never range-checked, so negative values are accepted. Relative margins
     * must lie in 0.0 to 1.0 inclusive; for example, 0.25 of the parent's width.
     */
    private void validateRange(double value, String parameterName)
    {
        switch (marginType)
        {
	        case MarginType.RelativeToParentDimensions:
	        case MarginType.RelativeToParentMinDimension:
	        	ArgumentChecks.checkInRange(parameterName, value, 0.0, 1.0);
	            break;
        }
    }
}
