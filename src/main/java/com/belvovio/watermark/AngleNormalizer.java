package com.belvovio.watermark;

/**
 * Angle and number conversions shared by the watermark classes.
 */
final class AngleNormalizer
{
    private AngleNormalizer()
    {
    }

    /**
     * Brings an angle in degrees into 0 (inclusive) to 360 (exclusive): -90 gives 270, 450 gives
     * 90 and 360 gives 0.
     */
    static double normalize( double angle )
    {
        double result = angle % 360.0;
        if ( result < 0 )
        {
            result += 360.0;
        }
        return result;
    }

    /**
     * Rounds to the nearest int, halves away from zero rounding up (0.5 gives 1).
     */
    static int roundToInt( double value )
    {
        return (int) Math.round( value );
    }

    /**
     * Converts to int by rounding to the nearest value, halves to the even neighbour (2.5 gives 2).
     */
    static int toInt( double value )
    {
        return (int) Math.rint( value );
    }
}
