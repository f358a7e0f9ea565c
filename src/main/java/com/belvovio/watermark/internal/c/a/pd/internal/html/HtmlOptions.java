package com.belvovio.watermark.internal.c.a.pd.internal.html;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.ServiceContainer;

/**
 * The options an HTML document is parsed and loaded with: the services its context resolves
 * (the default services of ServiceContainer, the HTML element factory and the CSS style service,
 * unless a caller adds others).
 */
public class HtmlOptions extends ServiceContainer implements com.belvovio.watermark.internal.c.a.pd.internal.styling.StyleSheetOwner {

    public HtmlOptions() {
        super();
    }

    /**
     * The default services, then the two an HTML document is loaded with: the element factory
     * (HTML elements of their own classes, over the default dispatcher) and the CSS style service
     * (the cascade of the document's style sheets), whose sheets these options own.
     */
    @Override
    protected void registerServices() {
        super.registerServices();
        getServices().register(new com.belvovio.watermark.internal.c.a.pd.internal.html4.ElementFactory(
                new com.belvovio.watermark.internal.vendor.library.pd.internal.defaultservices.CommentImpl()),
                com.belvovio.watermark.internal.vendor.library.pd.internal.services.ChangeDispatcher.class);
        getServices().register(new com.belvovio.watermark.internal.c.a.pd.internal.html2.CssContext(this),
                com.belvovio.watermark.internal.c.a.pd.internal.services.StyleServiceFactory.class);
    }

    /** The service registered for the type, as that type. */
    public <T> T getFeature(Class<T> type) {
        return type.cast(getService(type));
    }
}
