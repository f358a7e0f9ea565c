package com.belvovio.watermark.internal.dotnet.ms.system;

/**
 * Enum helpers under the name the API calls them by; enum values are ints tagged by their class.
 */
public final class z
{
    private z()
    {
    }

    /**
     * Enum.Equals: the same enum type and the same value.
     */
    public static boolean equals( Class<?> leftType, int left, Class<?> rightType, int right )
    {
        return leftType == rightType && left == right;
    }
}
