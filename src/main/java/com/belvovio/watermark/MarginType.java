package com.belvovio.watermark;

import com.belvovio.watermark.internal.system.Enum;

public final class MarginType extends Enum
{
	private MarginType() {}
	
	static
    {
        // The names registered here must map to the same values as the int constants below.
        register(new SimpleEnumInfo(MarginType.class, Integer.class)
        {
            {
                addConstant("Absolute", 0);
                addConstant("RelativeToParentDimensions", 1);
                addConstant("RelativeToParentMinDimension", 2);
            }
        });
    }

    /**
     * These margins are absolute and don't change depending on any other properties or parent objects.
     */
    public static final int Absolute = 0;
    /**
     * These margins are measured relative to parent's width and height along the corresponding axis.
     * The values are expressed as fractions: values between 0.0 and 1.0 inclusively are acceptable.
     */
    public static final int RelativeToParentDimensions = 1;
    /**
     * These margins are measured relative to parent's minimum dimension.
     * The values are expressed as fractions: values between 0.0 and 1.0 inclusively are acceptable.
     */
    public static final int RelativeToParentMinDimension = 2;
}
