package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.dotnet.ms.system.NumberParser;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.util.TypeUtils;

// A shape geometry adjustment
public class ShapeAdjustment extends GlyphTableBase
{
    // The adjustment value
    private long value;
    public long getValue()
    {
        return value;
    }

    public void setValue(long value)
    {
        this.value = value;
        // Any new value clears the copied flag.
        copied = false;
    }

    /**
     * Sets the value, as setValue does.
     */
    public void setRawValue(long value)
    {
        setValue(value);
    }

    // The angle value in degrees
    public float getAngle()
    {
        // The value holds 60000 units per degree, e.g. 5400000 is 90.
        return (float)(value / 60000.0);
    }

    public void setAngle(float angle)
    {
        // Rounds half to even before storing. Going through setValue also clears copied. Example:
        // 45.5 gives 2730000.
        setValue(TypeUtils.toLong(MathUtils.roundToEven(angle * 60000.0), 14));
    }

    // True if the value was copied from another adjustment; cleared when the value is set
    private boolean copied;

    public boolean isCopied()
    {
        return copied;
    }

    public void setCopied(boolean copied)
    {
        this.copied = copied;
    }

    // Initializes a copy of the specified adjustment
    // <param name="value">The adjustment to copy</param>
    public ShapeAdjustment(ShapeAdjustment value)
    {
        name = value.getName();
        this.value = value.getValue();
        // Only this constructor marks the adjustment as copied. The others leave it false.
        this.copied = true;
    }

    // Initializes a new instance of the ShapeAdjustment class using string representation and a name
    // <param name="name">The name of the value</param>
    // <param name="value">The string representation of the value</param>
    public ShapeAdjustment(String name, String value)
    {
        this.name = name;
        this.parseValue(value);
    }

    // Initializes a new instance of the ShapeAdjustment class using an integer value and a name
    // <param name="name">The name of the value</param>
    // <param name="value">The value</param>
    public ShapeAdjustment(String name, long value)
    {
        this.name = name;
        // The value is stored as given, without parsing.
        this.value = value;
    }

    private String name;
    public String getName(){return name;}
    public void setName(String value){name = value;}

    // Sets the value from a string representation
    public void parseValue(String value)
    {
        if (value.charAt(0) != 'v'
            && value.charAt(1) != 'a'
            && value.charAt(2) != 'l'
            && value.charAt(3) != ' ')
        {
            throw new PresentationIOException(StringHelper.format("Error reading adjustment value: {0} = \"{1}\"", name, value));
        }

        // Any spaces after the four-character prefix are skipped, and the rest is parsed as a
        // long. Example: "val  50000" gives 50000.
        int pos = 4;
        while (pos < value.length() && value.charAt(pos) == ' ')
        {
            pos++;
        }

        this.value = NumberParser.parseLong(StringHelper.substring(value, pos));
    }
}
