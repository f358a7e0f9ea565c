package com.belvovio.watermark.internal.c.a.pd.internal.imaging;

/**
 * The image codecs a bitmap is written with, by their javax.imageio format names.
 */
public final class ImageCodecs
{
    private ImageCodecs()
    {
    }

    public static String png()
    {
        return "png";
    }
}
