package com.belvovio.watermark.internal.c.a.ms.core.e.b.c.b.curves;

/**
 * Joins the stages of a colour transform: where one stage gives CIE XYZ and the next takes CIE
 * Lab, or the other way round, the values are converted (CIE 15, D50 white of the ICC connection
 * space); equal spaces pass as they are.
 */
final class Attachment
{
    private static final int XYZ = 0x58595A20;
    private static final int LAB = 0x4C616220;
    private static final float[] WHITE = { 0.9642f, 1.0f, 0.8249f };

    private Attachment()
    {
    }

    /** Converts the values that the previous stage gave into the space the next one takes. */
    public static void connect(float[] pixel, ImageData previous, ImageData next)
    {
        if (previous == null)
        {
            return;
        }
        int from = previous.getDstSpace();
        int to = next.getSrcSpace();
        if (from == XYZ && to == LAB)
        {
            xyzToLab(pixel);
        }
        else if (from == LAB && to == XYZ)
        {
            labToXyz(pixel);
        }
    }

    /** The values that the last stage gave are the result, in its space. */
    public static void finish(float[] pixel, ImageData last)
    {
    }

    private static float f(float t)
    {
        return t > 216f / 24389f ? (float) Math.cbrt(t) : (24389f / 27f * t + 16f) / 116f;
    }

    private static float inverse(float t)
    {
        return t > 6f / 29f ? t * t * t : (116f * t - 16f) * 27f / 24389f;
    }

    // Lab held as 0 to 1: L / 100, (a + 128) / 255, (b + 128) / 255
    private static void xyzToLab(float[] pixel)
    {
        float fx = f(pixel[0] / WHITE[0]);
        float fy = f(pixel[1] / WHITE[1]);
        float fz = f(pixel[2] / WHITE[2]);
        pixel[0] = (116f * fy - 16f) / 100f;
        pixel[1] = (500f * (fx - fy) + 128f) / 255f;
        pixel[2] = (200f * (fy - fz) + 128f) / 255f;
    }

    private static void labToXyz(float[] pixel)
    {
        float fy = (pixel[0] * 100f + 16f) / 116f;
        float fx = fy + (pixel[1] * 255f - 128f) / 500f;
        float fz = fy - (pixel[2] * 255f - 128f) / 200f;
        pixel[0] = inverse(fx) * WHITE[0];
        pixel[1] = inverse(fy) * WHITE[1];
        pixel[2] = inverse(fz) * WHITE[2];
    }
}
