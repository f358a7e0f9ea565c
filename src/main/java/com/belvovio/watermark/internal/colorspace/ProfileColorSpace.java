package com.belvovio.watermark.internal.colorspace;

import com.belvovio.watermark.internal.c.a.s.internal.color.ColorChannel;
import com.belvovio.watermark.internal.c.a.s.internal.icc.CachingTransform;
import com.belvovio.watermark.internal.c.a.s.internal.icc.ColorPipeline;
import com.belvovio.watermark.internal.c.a.s.internal.icc.ColorProfileException;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.ColorProfileProvider;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

import java.awt.color.ColorSpace;

/**
 * A color space definition by color transformers using color profiles
 */
public class ProfileColorSpace extends ColorSpace
{
    private ColorPipeline toRgbTransform;
    private ColorPipeline fromRgbTransform;

    /**
     * Create a pair of cached color transformers as color space using provided color channels.
     *
     * @param toRgbChannel   a color channel to convert given source colors into RGB.
     * @param fromRgbChannel a color channel to convert RGB colors into given source.
     */
    public ProfileColorSpace(ColorChannel toRgbChannel, ColorChannel fromRgbChannel)
    {
        // Declared as a four-component CMYK space; toRGB returns 3 values and fromRGB returns 4 to
        // match.
        super(ColorSpace.TYPE_CMYK, 4);
        Stream toRgbStream = toRgbChannel.getStream();
        Stream fromRgbStream = fromRgbChannel.getStream();

        // Each pipeline loads two streams: toRgb then fromRgb here. Any stream that fails to parse
        // is replaced by a built-in profile: sRGB on the to-RGB side, linear RGB on the from-RGB
        // side. A failing fallback load propagates out of the constructor.
        toRgbTransform = new CachingTransform();
        try
        {
            toRgbTransform.load(toRgbStream);
        }
        catch (ColorProfileException e)
        {
            toRgbTransform.load(ColorProfileProvider.getSrgbChannel().getStream());
        }

        try
        {
            toRgbTransform.load(fromRgbStream);
        }
        catch (ColorProfileException e)
        {
            toRgbTransform.load(ColorProfileProvider.getLinearRgbChannel().getStream());
        }

        // The same two streams in reverse order, with the matching fallbacks, so this pipeline
        // runs in the opposite direction.
        fromRgbTransform = new CachingTransform();
        try
        {
            fromRgbTransform.load(fromRgbStream);
        }
        catch (ColorProfileException e)
        {
            fromRgbTransform.load(ColorProfileProvider.getLinearRgbChannel().getStream());
        }

        try
        {
            fromRgbTransform.load(toRgbStream);
        }
        catch (ColorProfileException e)
        {
            fromRgbTransform.load(ColorProfileProvider.getSrgbChannel().getStream());
        }
    }

    /**
     * Transformation to RGB
     */
    @Override
    public float[] toRGB(float[] colorvalue)
    {
        float[] rgb = new float[3];
        toRgbTransform.transform(colorvalue, rgb);
        return rgb;
    }

    /**
     * Transformation from RGB
     */
    @Override
    public float[] fromRGB(float[] rgbvalue)
    {
        float[] result = new float[4];
        fromRgbTransform.transform(rgbvalue, result);
        return result;
    }

    /**
     * Transformation to CIEXYZ via sRGB
     */
    @Override
    public float[] toCIEXYZ(float[] colorvalue)
    {
        // The toRGB output is read as sRGB, and the standard sRGB space maps it to XYZ.
        ColorSpace sRGB = ColorSpace.getInstance(ColorSpace.CS_sRGB);
        return sRGB.toCIEXYZ(toRGB(colorvalue));
    }

    /**
     * Transformation from CIEXYZ via sRGB
     */
    @Override
    public float[] fromCIEXYZ(float[] colorvalue)
    {
        ColorSpace sRGB = ColorSpace.getInstance(ColorSpace.CS_sRGB);
        return sRGB.fromCIEXYZ(colorvalue);
    }

}
