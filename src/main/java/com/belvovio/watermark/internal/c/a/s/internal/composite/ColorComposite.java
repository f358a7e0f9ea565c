/*
 * Composite that captures one colour as packed ARGB and passes it, with the source and destination
 * color models and hints, to a new ColorCompositeContext on each createContext call.
 */
package com.belvovio.watermark.internal.c.a.s.internal.composite;

import java.awt.Color;
import java.awt.Composite;
import java.awt.CompositeContext;
import java.awt.RenderingHints;
import java.awt.image.ColorModel;

public final class ColorComposite implements Composite {
    private int rgb;

    public ColorComposite(Color color) {
        this.rgb = color.getRGB();
    }

    public CompositeContext createContext(ColorModel srcColorModel, ColorModel dstColorModel, RenderingHints hints) {
        return new ColorCompositeContext(this.rgb, srcColorModel, dstColorModel, hints);
    }
}
