package com.belvovio.watermark.internal.c.a.s.internal.composite;

import java.awt.CompositeContext;
import java.awt.RenderingHints;
import java.awt.image.ColorModel;

/**
 * Base of the raster-operation contexts: keeps the source and destination colour models that
 * compose reads and writes pixels through. ReflectiveComposite builds each subclass through its
 * public (ColorModel, ColorModel, RenderingHints) constructor.
 */
public abstract class BaseComposite implements CompositeContext {
    protected ColorModel srcModel;
    protected ColorModel dstModel;
    // Chooses the all-or-nothing path of compose; nothing in the tree shows what sets it.
    protected boolean binaryAlpha;

    protected BaseComposite(ColorModel srcModel, ColorModel dstModel, RenderingHints hints) {
        this.srcModel = srcModel;
        this.dstModel = dstModel;
    }

    public void dispose() {
    }
}
