/*
 * Composite that builds its CompositeContext by reflection from a class given at construction,
 * calling that class's public constructor that takes source and destination ColorModels and
 * RenderingHints.
 */
package com.belvovio.watermark.internal.c.a.s.internal.composite;

import java.awt.Composite;
import java.awt.CompositeContext;
import java.awt.RenderingHints;
import java.awt.image.ColorModel;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public final class ReflectiveComposite implements Composite {
    private Constructor contextCtor;
    private static final Class[] contextParamTypes = new Class[]{ColorModel.class, ColorModel.class, RenderingHints.class};

    public ReflectiveComposite(Class contextClass) {
        try {
            this.contextCtor = contextClass.getConstructor(contextParamTypes);
        } catch (NoSuchMethodException e) {
            ;
        }

    }

    public CompositeContext createContext(ColorModel srcColorModel, ColorModel dstColorModel, RenderingHints hints) {
        try {
            // Any of the four caught reflection failures, including an exception thrown inside the
            // context's own constructor, makes this return null instead of a context.
            return (CompositeContext)this.contextCtor.newInstance(new Object[]{srcColorModel, dstColorModel, hints});
        } catch (IllegalArgumentException e) {
            return null;
        } catch (InstantiationException e) {
            return null;
        } catch (IllegalAccessException e) {
            return null;
        } catch (InvocationTargetException e) {
            return null;
        }
    }
}
