package com.belvovio.watermark;

/**
 * The rules of rotated shapes on office pages.
 */
final class RotationHelper
{
    private RotationHelper()
    {
    }

    /**
     * Whether a shape at the angle (0 to 360 degrees) is laid out on its bounds turned by 90
     * degrees: office applications swap the width and height of a shape's bounds for rotations
     * from 45 up to 135 degrees and from 225 up to 315 degrees.
     */
    static boolean requiresOffset( double angle )
    {
        return ( angle >= 45 && angle < 135 ) || ( angle >= 225 && angle < 315 );
    }
}
