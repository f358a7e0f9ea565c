/*
 * Builds, for each element context, a handler that processes style sheets. It makes a CssVisitor
 * over the context's document and wires in the context's parser service, this object's owner and,
 * when set, the writer service's media. It then wraps the visitor with the context in an
 * HtmlDocument.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.html2;

import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.ElementContext;
import com.belvovio.watermark.internal.c.a.pd.internal.services.ElementHandlerFactory;
import com.belvovio.watermark.internal.vendor.library.pd.internal.services.WriterService;
import com.belvovio.watermark.internal.vendor.library.pd.internal.services.StyleServiceProvider;
import com.belvovio.watermark.internal.vendor.library.pd.internal.services.Watermark;
import com.belvovio.watermark.internal.c.a.pd.internal.styling.StyleSheetOwner;
import com.belvovio.watermark.internal.c.a.pd.internal.visitors.ContextWrapper;
import com.belvovio.watermark.internal.c.a.pd.internal.visitors.CssVisitor;
import com.belvovio.watermark.internal.c.a.pd.internal.syntax.ParserService;

public class CssContext extends Watermark implements ElementHandlerFactory {

    /**
     * The owner is set only here, through a private setter, so every handler from this instance
     * shares the same owner.
     */
    public CssContext(StyleSheetOwner source) {
        setOwner(source);
    }

    private StyleSheetOwner owner;

    public StyleSheetOwner getOwner() {
        return owner;
    }

    private void setOwner(StyleSheetOwner value) {
        owner = value;
    }

    public StyleServiceProvider createElementHandler(ElementContext context) {
        CssVisitor visitor = new CssVisitor(context.getDocument(), new ContextWrapper(context));
        visitor.setParserService((ParserService)context.getService(ParserService.class));
        visitor.setOwner(getOwner());
        // A null or empty media string leaves the visitor's own media setting unchanged.
        String mediaString = ((WriterService)context.getService(WriterService.class)).getMedia();
        if (!Strings.isNullOrEmpty(mediaString)) {
            visitor.setMedia(mediaString);
        }

        return new HtmlDocument(context, visitor);
    }

}
