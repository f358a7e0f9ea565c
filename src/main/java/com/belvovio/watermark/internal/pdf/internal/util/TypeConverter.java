package com.belvovio.watermark.internal.pdf.internal.util;

/**
 * The .NET Convert of a boxed number to the type that its type code names (9 Int32, 13 Single,
 * 14 Double): the value as it stands, in that type. The appearance builders of the stamp icons
 * spell their coordinates so.
 */
public final class TypeConverter
{
    private TypeConverter()
    {
    }

    public static int convert( Integer value, int typeCode )
    {
        return value.intValue();
    }

    public static float convert( Float value, int typeCode )
    {
        return value.floatValue();
    }

    public static double convert( Double value, int typeCode )
    {
        return value.doubleValue();
    }
}
