package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.LongConverter;

/**
 * The rotation of a pattern or picture tile with its shape: an angle in degrees, clockwise, about
 * a centre in the page's units. No rotation is a null effect, which the helpers accept.
 */
final class RotationEffect
{
    private final float angle;
    private final float centerX;
    private final float centerY;

    private RotationEffect(float angle, float centerX, float centerY)
    {
        this.angle = angle;
        this.centerX = centerX;
        this.centerY = centerY;
    }

    static RotationEffect create(float angle, float centerX, float centerY)
    {
        return new RotationEffect(angle, centerX, centerY);
    }

    /**
     * The part of a definition's id that tells rotated copies of one tile apart: empty for no
     * rotation, else the angle and the centre ("r30_12.5_40").
     */
    static String toKeyString(RotationEffect effect)
    {
        if (effect == null)
        {
            return "";
        }
        return StringHelper.concatAll("r", LongConverter.toInvariantString(effect.angle), "_",
                LongConverter.toInvariantString(effect.centerX), "_",
                LongConverter.toInvariantString(effect.centerY));
    }

    /**
     * The key placed into the format ("_{0}"), or empty for no rotation.
     */
    static String formatKey(RotationEffect effect, String format)
    {
        return effect == null ? "" : StringHelper.format(format, toKeyString(effect));
    }

    /**
     * The SVG transform that turns the tile (SVG 1.1, 7.6: rotate(angle cx cy)), or null for no
     * rotation.
     */
    static String toStyleString(RotationEffect effect)
    {
        if (effect == null)
        {
            return null;
        }
        return StringHelper.concatAll("rotate(", LongConverter.toInvariantString(effect.angle), " ",
                LongConverter.toInvariantString(effect.centerX), " ",
                LongConverter.toInvariantString(effect.centerY), ")");
    }
}
