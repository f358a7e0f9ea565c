package com.belvovio.watermark.internal.c.a.ms.core.e.b.c.b.curves;

import java.awt.color.ICC_ColorSpace;
import java.awt.color.ICC_Profile;

/**
 * One stage of a colour transform: a profile taken forward (its data colour space to the
 * profile connection space) or backward (the connection space to its data colour space). The
 * JDK's colour management does the work and connects in CIE XYZ (D50), so a stage's connection
 * side is always XYZ; values are 0 to 1 on the device side.
 */
class ImageData
{
    private static final int XYZ = 0x58595A20;

    private final ICC_Profile profile;
    private final boolean forward;
    private final int dataSpace;
    private ICC_ColorSpace space;

    private ImageData(ICC_Profile profile, boolean forward, int dataSpace)
    {
        this.profile = profile;
        this.forward = forward;
        this.dataSpace = dataSpace;
    }

    /** The stage of the profile in that direction, under the rendering intent. */
    public static ImageData create(IccProfile profile, boolean forward, int renderingIntent)
    {
        return new ImageData(profile.toJdkProfile(renderingIntent), forward, profile.getHeader().ColorSpace);
    }

    /** Prepares the stage before the first pixel. */
    public void begin()
    {
        if (space == null)
        {
            space = new ICC_ColorSpace(profile);
        }
    }

    /** The colour space that the stage takes. */
    public int getSrcSpace()
    {
        return forward ? dataSpace : XYZ;
    }

    /** The colour space that the stage gives. */
    public int getDstSpace()
    {
        return forward ? XYZ : dataSpace;
    }

    /** Converts the pixel in place. */
    public void apply(float[] pixel)
    {
        begin();
        if (forward)
        {
            float[] components = new float[space.getNumComponents()];
            for (int i = 0; i < components.length; i++)
            {
                float min = space.getMinValue(i);
                components[i] = min + pixel[i] * (space.getMaxValue(i) - min);
            }
            float[] xyz = space.toCIEXYZ(components);
            System.arraycopy(xyz, 0, pixel, 0, 3);
        }
        else
        {
            float[] components = space.fromCIEXYZ(new float[] { pixel[0], pixel[1], pixel[2] });
            for (int i = 0; i < components.length; i++)
            {
                float min = space.getMinValue(i);
                pixel[i] = IccHelper.unitClip((components[i] - min) / (space.getMaxValue(i) - min));
            }
        }
    }
}
