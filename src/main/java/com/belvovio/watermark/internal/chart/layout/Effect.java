package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Bitmap;

/**
 * The data of one image effect of a DrawingML blip (the effects of ECMA-376 Part 1, 20.1.8:
 * bi-level, HSL, soft edge, brightness and contrast...). A subclass changes a bitmap's ARGB pixels
 * in place and makes the live effect that belongs to a collection.
 * <p>
 * Each subclass overrides the step of applying the effect, and the step of making its live effect,
 * under a name of its own; the base declares every such name. A step that a subclass does not
 * override leaves the bitmap as it is and makes no live effect.
 */
abstract class Effect
{
    protected Effect()
    {
    }

    Bitmap applyTo(Bitmap bitmap)
    {
        return bitmap;
    }

    Bitmap apply(Bitmap bitmap)
    {
        return bitmap;
    }

    Bitmap applyAlpha(Bitmap bitmap)
    {
        return bitmap;
    }

    Bitmap applyThreshold(Bitmap bitmap)
    {
        return bitmap;
    }

    Bitmap invertAlpha(Bitmap bitmap)
    {
        return bitmap;
    }

    Bitmap resolve(Bitmap bitmap)
    {
        return bitmap;
    }

    Bitmap applyGrayscale(Bitmap bitmap)
    {
        return bitmap;
    }

    EffectProvider createEffect(CellCollection owner)
    {
        return null;
    }

    EffectProvider createHandler(CellCollection owner)
    {
        return null;
    }

    EffectProvider createProvider(CellCollection owner)
    {
        return null;
    }

    EffectProvider createRenderer(CellCollection owner)
    {
        return null;
    }

    EffectProvider createRenderable(CellCollection owner)
    {
        return null;
    }

    EffectProvider createState(CellCollection owner)
    {
        return null;
    }

    /**
     * Applies the effect's values to a colour context (with the placeholder colour of a theme
     * style), as an effect style applies each of its effects; an effect whose values follow no
     * colour context, as here, leaves it as it is.
     */
    void applyTo(ColorContext context, ShapeListener listener)
    {
    }

    /**
     * Takes the effect's values off a colour context again; nothing here (see applyTo).
     */
    void removeFrom(ColorContext context)
    {
    }

    /**
     * The effect's kind followed by a space; subclasses append their values.
     */
    String describe()
    {
        return getClass().getSimpleName() + " ";
    }

    /**
     * Transforms a picture as one of a list of effects; an effect with no step of this kind, as
     * here, gives it as it is.
     */
    EffectImage transform(EffectImage image)
    {
        return image;
    }

    /**
     * Draws the effect's values into a colour context for a shape; nothing here (see applyTo).
     */
    void render(ColorContext context, ShapeListener listener)
    {
    }

    String getDescription()
    {
        return describe();
    }
}
