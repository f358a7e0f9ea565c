/*
 * Factory service that builds rendering objects (a render context bound to an element context, a
 * pattern, a matrix and a brush), with each call returning a new instance and no state kept in the
 * factory.
 */
package com.belvovio.watermark.internal.vendor.library.pd.internal.defaultservices;

import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.ElementContext;
import com.belvovio.watermark.internal.c.a.pd.internal.exceptions.DomExceptionFactory;
import com.belvovio.watermark.internal.vendor.library.pd.internal.services.CdataService;
import com.belvovio.watermark.internal.vendor.library.pd.internal.services.ServiceBase;

public class RenderingFactory extends ServiceBase implements CdataService {

    public com.belvovio.watermark.internal.vendor.library.pd.internal.rendering.RenderContext createContext(ElementContext context, int type, String contextName) {
        // The type is compared with 8 through TypeConverter.compareOrdinal, and a result of 2
        // makes the call fail with a DOM NotSupportedError exception before anything is built.
        if (TypeConverter.compareOrdinal(Integer.valueOf(type), 8) == 2) {
            throw DomExceptionFactory.getInstance().createException("NotSupportedError");
        }
        // Every other type yields the same kind of context, built with 1, the element context and
        // the name, so the type value itself is not passed on.
        return new com.belvovio.watermark.internal.vendor.library.pd.internal.rendering.RenderContextImpl(1, context, contextName);
    }

    public com.belvovio.watermark.internal.vendor.library.pd.internal.rendering.RenderTarget createPattern(
            ElementContext context) {
        return new com.belvovio.watermark.internal.vendor.library.pd.internal.patterns.PatternImpl(context);
    }

    public com.belvovio.watermark.internal.pdf.Matrix createMatrix() {
        return new com.belvovio.watermark.internal.vendor.library.pd.internal.rendering.MatrixImpl();
    }

    public com.belvovio.watermark.internal.bitmap.internal.codec.Brush createBrush() {
        return new com.belvovio.watermark.internal.vendor.library.pd.internal.rendering.BrushImpl();
    }
}
