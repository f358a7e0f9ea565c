package com.belvovio.watermark.internal.dotnet.ms.system;

/**
 * Double helpers under the name the API calls them by.
 */
public final class x
{
    private x()
    {
    }

    /**
     * Double.Equals: equal values, or both NaN (0.0 and -0.0 are equal).
     */
    public static boolean equals( double left, double right )
    {
        return left == right || ( Double.isNaN( left ) && Double.isNaN( right ) );
    }
}
