package com.belvovio.watermark.internal.c.a.ms.core.e.b.c.b.curves;

import com.belvovio.watermark.internal.dotnet.ms.system.NotSupportedException;

/**
 * Helpers of the ICC colour code: clipping, and the colour space and profile class signatures of
 * ICC.1 (sections 7.2.5 and 7.2.6).
 */
final class IccHelper
{
    private static final int XYZ = 0x58595A20;  // 'XYZ '
    private static final int LAB = 0x4C616220;  // 'Lab '
    private static final int RGB = 0x52474220;  // 'RGB '
    private static final int GRAY = 0x47524159; // 'GRAY'
    private static final int CMYK = 0x434D594B; // 'CMYK'
    private static final int CMY = 0x434D5920;  // 'CMY '
    private static final int FOUR_COLOUR = 0x34434C52; // '4CLR'

    private IccHelper()
    {
    }

    /** The value clipped to 0 to 1. */
    public static float unitClip(float x)
    {
        if (x < 0)
            return 0;
        if (x > 1)
            return 1;
        return x;
    }

    /** Whether a profile connecting one space can be followed by one taking the other: equal spaces, both PCS (XYZ, Lab) or both CMYK. */
    public static boolean isCompatSpace(int first, int second)
    {
        return first == second || isSpacePCS(first) && isSpacePCS(second) || isSpaceCMYK(first) && isSpaceCMYK(second);
    }

    private static boolean isSpacePCS(int x)
    {
        return x == XYZ || x == LAB;
    }

    private static boolean isSpaceCMYK(int x)
    {
        return x == CMYK || x == FOUR_COLOUR;
    }

    /** The number of channels of a colour space. */
    public static byte getDimension(int colorSpace)
    {
        switch (colorSpace)
        {
            case XYZ:
            case LAB:
            case RGB:
            case CMY:
                return 3;
            case CMYK:
            case FOUR_COLOUR:
                return 4;
            case GRAY:
                return 1;
            default:
                throw new NotSupportedException("Not supported ColorSpace: " + colorSpace);
        }
    }

    /** The name of a profile class signature. */
    public static String convertProfileClassSignature(int sig)
    {
        switch (sig)
        {
            case 0x73636E72: return "InputClass";      // 'scnr'
            case 0x6D6E7472: return "DisplayClass";    // 'mntr'
            case 0x70727472: return "OutputClass";     // 'prtr'
            case 0x6C696E6B: return "LinkClass";       // 'link'
            case 0x61627374: return "AbstractClass";   // 'abst'
            case 0x73706163: return "ColorSpaceClass"; // 'spac'
            case 0x6E6D636C: return "NamedColorClass"; // 'nmcl'
            default: throw new NotSupportedException("Invalid ProfileClassSignature");
        }
    }
}
