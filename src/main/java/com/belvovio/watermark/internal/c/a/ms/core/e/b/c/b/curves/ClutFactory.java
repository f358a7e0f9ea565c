/*
 * Picks the table class by input count: 3 yields a Clut3D, 4 a Clut4D, and any other count throws
 * NotSupportedException, passing the other arguments through unchanged.
 */
package com.belvovio.watermark.internal.c.a.ms.core.e.b.c.b.curves;

import com.belvovio.watermark.internal.dotnet.ms.system.NotSupportedException;

class ClutFactory
{
    public static Clut3D create(byte input, byte output, byte grid, byte precision)
    {
        switch (input)
        {
            case 3:
                return new Clut3D(input, output, grid, precision);

            case 4:
                return new Clut4D(input, output, grid, precision);
        }

        throw new NotSupportedException("Only 3D and 4D CLUT are supported");
    }
}
