package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Bitmap;

/**
 * The base of the live image effects of a blip (ECMA-376 Part 1, 20.1.8), each owned by a
 * collection. A subclass changes a bitmap's ARGB pixels in place, with the colour context and the
 * colour state of the shape at hand.
 * <p>
 * Each subclass overrides the step of applying the effect, and the step of describing it, under a
 * name of its own; the base declares every such name. A step that a subclass does not override
 * leaves the bitmap as it is.
 */
abstract class EffectBase2
{
    private final CellCollection owner;

    protected EffectBase2(CellCollection owner)
    {
        this.owner = owner;
    }

    private long version;

    /**
     * The collection that owns the effect, the parent of the colours it holds.
     */
    public CellCollection getParent()
    {
        return owner;
    }

    /**
     * The count of the effect's changes.
     */
    public long getVersion()
    {
        return version;
    }

    /**
     * Marks the effect changed, as a value of its own changes.
     */
    void invalidate()
    {
        version++;
    }

    /**
     * Marks the effect changed, as a colour it holds changes.
     */
    void refreshEffect()
    {
        version++;
    }

    Bitmap applyEffect(Bitmap bitmap, ColorContext context, ArrowStyleState state)
    {
        return bitmap;
    }

    Bitmap transformPixels(Bitmap bitmap, ColorContext context, ArrowStyleState state)
    {
        return bitmap;
    }

    Bitmap applyTransform(Bitmap bitmap, ColorContext context, ArrowStyleState state)
    {
        return bitmap;
    }

    Bitmap applyColor(Bitmap bitmap, ColorContext context, ArrowStyleState state)
    {
        return bitmap;
    }

    /**
     * The effect's kind followed by a space; subclasses append their values.
     */
    String describe(ColorContext context, ArrowStyleState state)
    {
        return getClass().getSimpleName() + " ";
    }

    String toEffectString(ColorContext context, ArrowStyleState state)
    {
        return describe(context, state);
    }
}
