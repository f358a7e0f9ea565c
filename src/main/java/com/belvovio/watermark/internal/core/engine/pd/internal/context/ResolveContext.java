package com.belvovio.watermark.internal.core.engine.pd.internal.context;

/**
 * Where a property value is resolved (XSL 1.1, 5.1: the formatting object and its property list).
 */
public interface ResolveContext {
    /**
     * The formatting object whose property is resolved.
     */
    Element getElement();

    /**
     * The context of the parent formatting object (inherited values, 5.1.4).
     */
    ResolveContext getParent();

    /**
     * The computed value of the property of that id here.
     */
    com.belvovio.watermark.internal.core.engine.pd.internal.operands.Operand getProperty(int propertyId);

    /**
     * Where the formatting object's areas go.
     */
    Target getTarget();

    /**
     * What a percentage of the property being resolved refers to; null where it takes none.
     */
    com.belvovio.watermark.internal.core.engine.pd.internal.sizing.Dimension getPercentBase();

    /**
     * The formatting object's font (font-family, font-style, font-size).
     */
    com.belvovio.watermark.internal.core.engine.pd.internal.fonts.FontScale getFont();

    /**
     * A formatting object as its values are resolved: the property being resolved, the device
     * and fonts it is laid out with, its content, its index and its tag.
     */
    interface Element {
        int getPropertyId();

        Device getDevice();

        FontManager getFontManager();

        Object getContent();

        int getIndex();

        String getTag();
    }

    /**
     * The output device: its resolution in dots an inch.
     */
    interface Device {
        float getResolution();
    }

    /**
     * The fonts of the layout: their measures.
     */
    interface FontManager {
        com.belvovio.watermark.internal.core.engine.pd.internal.metrics.MetricsProvider getMetricsProvider();
    }

    /**
     * The area container a formatting object is laid out in: its root container.
     */
    interface Target {
        Object getRootContainer();
    }
}
