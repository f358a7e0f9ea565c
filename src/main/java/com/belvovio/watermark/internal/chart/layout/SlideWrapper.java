package com.belvovio.watermark.internal.chart.layout;

/**
 * An item the binary presentation writer converts (a picture slide, a section, the presentation's
 * table or connector), registered with the conversion context when it is made: it joins the
 * context's top-level items, which the writer walks in order, and when it wraps a slide, the
 * context's items by slide.
 */
final class SlideWrapper {
    private final Object source;

    SlideWrapper(Object source, ConversionContext context) {
        this.source = source;
        context.getTopLevelShapes().addItem(this);
        if (source instanceof SlideBase) {
            context.getShapesById().addItem((SlideBase) source, this);
        }
    }

    /** The object converted. */
    Object getSource() {
        return source;
    }
}
