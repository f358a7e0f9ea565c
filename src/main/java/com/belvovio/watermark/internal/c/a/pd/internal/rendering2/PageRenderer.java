/*
 * Renders one document as a page. The Stamper service from the document's context is initialized
 * with the rendering options, then lays out the stamps, which are drawn between beginPage and
 * endPage.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.rendering2;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.HtmlDocument2;
import com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontStore;
import com.belvovio.watermark.internal.c.a.pd.internal.html4.Stamper;
import com.belvovio.watermark.internal.vendor.library.pd.internal.stamps.Stamp;

public class PageRenderer extends StampContextHolder<HtmlDocument2> {
    public void render(RenderingContext renderingContext, HtmlDocument2 o) {
        boolean startedPage = false;
        try {
            Stamper stamper = (Stamper) o.getContext().getService(Stamper.class);
            stamper.equals(this);

            stamper.initialize(o.getContext(), renderingContext.getRenderingOptions());
            Stamp[] stamps = stamper.layout(o, renderingContext.getRenderingOptions());
            renderingContext.beginPage(o, renderingContext.getGraphicsStateClass());
            startedPage = true;
            stamper.render(stamps, renderingContext);
        } finally {
            FontStore.getInstance().clear();
            if (startedPage) {
                renderingContext.endPage();
            }
        }
    }
}
