package com.belvovio.watermark.internal.c.a.pd.internal.layout;

import com.belvovio.watermark.internal.dotnet.ms.system.ObjectHelper;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.DomElement;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.ElementContext;
import com.belvovio.watermark.internal.vendor.library.pd.internal.services.AttributeService;
import com.belvovio.watermark.internal.c.a.pd.internal.services.PropertyResolver;
import com.belvovio.watermark.internal.c.a.pd.internal.model.PropertyValue;

public class ElementCache {
    private ElementContext document;
    private PropertyValue result;
    private CacheContext context;
    private DomElement element;

    public ElementCache(final DomElement element, final ElementContext document) {
        // The cache context gets the element's identity and a context that the document's
        // AttributeService factory creates for this element.
        this(element, document, new CacheContext(ObjectHelper.getIdentity(element), ((AttributeService) document.getService(AttributeService.class)).getContextFactory().create(element)));
    }

    public ElementCache(final DomElement element, final ElementContext document, final CacheContext context) {
        this.document = document;
        this.setElement(element);
        this.setContext(context);
    }

    public CacheContext getContext() {
        return this.context;
    }

    private void setContext(final CacheContext context) {
        this.context = context;
    }

    public DomElement getElement() {
        return this.element;
    }

    private void setElement(final DomElement element) {
        this.element = element;
    }

    // Resolved once and kept; a null result is not cached.
    public PropertyValue resolveResult() {
        if (this.result == null) {
            // The resolver is told whether the cache context is initialized, so the same element
            // can resolve differently before and after initialization.
            final PropertyValue value = ((PropertyResolver) this.document.getService(PropertyResolver.class)).resolve(this.getElement(), this.getContext().isInitialized());
            if (value == null) {
                return null;
            }
            this.result = value;
        }
        return this.result;
    }

    /**
     * This replaces any cache already on the element. Use getOrAttach to keep an existing one.
     */
    public static void attach(final DomElement element, final ElementContext document) {
        element.setElementCache(new ElementCache(element, document));
    }

    public static ElementCache fromElement(final DomElement element) {
        return element.getElementCache();
    }

    /**
     * A cache is attached only when the element has none, so repeated calls return the same
     * instance and its resolved result.
     */
    public static ElementCache getOrAttach(final DomElement element, final ElementContext document) {
        if (element.getElementCache() == null) {
            attach(element, document);
        }
        return fromElement(element);
    }
}
