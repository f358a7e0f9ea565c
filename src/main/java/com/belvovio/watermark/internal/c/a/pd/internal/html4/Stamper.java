package com.belvovio.watermark.internal.c.a.pd.internal.html4;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.ElementContext;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.HtmlDocument2;
import com.belvovio.watermark.internal.c.a.pd.internal.rendering2.RenderingContext;
import com.belvovio.watermark.internal.c.a.pd.internal.rendering2.RenderingOptions;
import com.belvovio.watermark.internal.vendor.library.pd.internal.services.IService;
import com.belvovio.watermark.internal.vendor.library.pd.internal.stamps.Stamp;

/**
 * The service of a document's context that turns the document into the stamps put on a page: it
 * is set up with the context and the rendering options, lays the document out into stamps and
 * renders them on the page being written.
 */
public interface Stamper extends IService {
    void initialize(ElementContext context, RenderingOptions options);

    Stamp[] layout(HtmlDocument2 document, RenderingOptions options);

    void render(Stamp[] stamps, RenderingContext context);
}
