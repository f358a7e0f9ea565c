package com.belvovio.watermark.internal.c.a.pd.internal.visitors;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.ElementContext;
import com.belvovio.watermark.internal.vendor.library.pd.internal.services.IService;

/**
 * The browsing context a style engine works in: its services (the resource chain that fetches
 * linked and imported style sheets) and its fetch stage.
 */
public class ContextWrapper {
    private final ElementContext context;

    public ContextWrapper(ElementContext context) {
        this.context = context;
    }

    public ElementContext getContext() {
        return context;
    }

    /** The context's service of the given type, as ElementContext.getService gives it. */
    public <TService extends IService> TService getService(Class<?> serviceType) {
        return context.getService(serviceType);
    }
}
