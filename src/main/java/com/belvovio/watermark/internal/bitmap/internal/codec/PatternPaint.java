/*
 * Provides a Java2D Paint for a two-colour pattern. The constructor turns missing colours into
 * fully transparent black and notes whether either colour is see-through. createContext then hands
 * the period, the colours, a colour model, an antialias flag and a combined scale transform to a
 * PatternPaintContext, which does the painting.
 */
package com.belvovio.watermark.internal.bitmap.internal.codec;

import java.awt.Color;
import java.awt.Paint;
import java.awt.PaintContext;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Transparency;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.ColorModel;
import java.awt.image.DirectColorModel;

/**
 * PatternPaint paints a two-colour pattern at a given scale.
 */
final class PatternPaint implements Paint {

    static final ColorModel rgbModel = new DirectColorModel(24, 0x00FF0000, 0x0000FF00, 0x000000FF);
    static final ColorModel defaultArgbModel = ColorModel.getRGBdefault();

    int period;
    float scale;
    Color foreColor;
    Color backColor;
    /**
     * Set only in the constructor, when either colour has alpha below 255; a null colour counts,
     * since it becomes alpha 0. It picks the colour model and the value of getTransparency.
     */
    boolean translucent;

    private static final Color transparentColor = new Color(0f, 0f, 0f, 0f);

    public PatternPaint(int period, float scale, Color foreColor, Color backColor) {
        if (backColor == null) {
            backColor = transparentColor;
        }

        if (foreColor == null) {
            foreColor = transparentColor;
        }

        if (foreColor.getAlpha() < 0xFF || backColor.getAlpha() < 0xFF) {
            this.translucent = true;
        }

        this.period = period;
        this.scale = scale;
        this.foreColor = foreColor;
        this.backColor = backColor;
    }

    public PatternPaint(int period, float scale, Color foreColor) {
        this(period, scale, foreColor, null);
    }

    @Override
    public PaintContext createContext(ColorModel cm, Rectangle dr, Rectangle2D ur, AffineTransform xform, RenderingHints hints) {

        // Antialiasing is on for any interpolation hint except nearest-neighbour, and also when no
        // hint is given.
        boolean renderAA = hints.get(RenderingHints.KEY_INTERPOLATION) != RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR;

        // A translucent paint needs alpha, so a model without alpha, or no model, is swapped for
        // default ARGB; an opaque paint falls back to 24-bit RGB only when no model is given.
        if (cm == null || (translucent && !cm.hasAlpha())) {
            cm = translucent ? defaultArgbModel : rgbModel;
        }

        AffineTransform at = AffineTransform.getScaleInstance(scale, scale);
        if (xform != null) {
            // a hatch is a pattern of the device: the transform's scale and origin apply to it,
            // its turns and flips do not
            double deviceScale = Math.sqrt(Math.abs(xform.getDeterminant()));
            // The square root of the determinant gives one uniform scale. For example, scaling x
            // by 2 and y by 3 gives sqrt 6, about 2.45, and this is applied after the paint's own
            // scale.
            at.preConcatenate(new AffineTransform(deviceScale, 0, 0, deviceScale,
                    xform.getTranslateX(), xform.getTranslateY()));
        }

        return new com.belvovio.watermark.internal.metafile.emf.PatternPaintContext(period, foreColor, backColor, cm, renderAA, at);
    }

    @Override
    public int getTransparency() {
        return translucent ? Transparency.TRANSLUCENT : Transparency.OPAQUE;
    }
}
