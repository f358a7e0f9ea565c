package com.belvovio.watermark.internal.dotnet.ms.system;

/**
 * Boolean helpers under the name the API calls them by.
 */
public final class k_2
{
    private k_2()
    {
    }

    /**
     * Boolean.Equals.
     */
    public static boolean equals( boolean left, boolean right )
    {
        return left == right;
    }
}
