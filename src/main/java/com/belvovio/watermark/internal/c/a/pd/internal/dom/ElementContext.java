package com.belvovio.watermark.internal.c.a.pd.internal.dom;

import com.belvovio.watermark.internal.c.a.pd.internal.styles.StyleSheets;
import com.belvovio.watermark.internal.pdf.internal.network.Stage;
import com.belvovio.watermark.internal.vendor.library.pd.internal.services.IService;

/**
 * The context that a document's script bindings are made in: what holds the document's
 * services (the document context implements it), its document, its global object, the stage its
 * requests go through and its DOM implementation.
 */
public interface ElementContext
{
    <TService extends IService> TService getService(Class<?> serviceType);

    <TService extends IService> void registerService(TService service, Class<?> serviceType);

    default <TService extends IService> void register(TService service, Class<?> serviceType)
    {
        registerService(service, serviceType);
    }

    HtmlDocument2 getDocument();

    /**
     * The context this one was made in, null for a top-level context.
     */
    ElementContext getParent();

    StyleSheets getStyles();

    DomNode getGlobalScope();

    /**
     * Where errors of scripts and resources are reported: the global object, as an error event.
     */
    default StyleSheets getErrorReporter()
    {
        return getStyles();
    }

    Stage getObserverSet();

    /** The stage the context's requests are sent through, as getObserverSet gives it. */
    default Stage getHttpClient()
    {
        return getObserverSet();
    }

    DomFactory getDomFactory();

    /**
     * The global object of the context (getGlobalScope), under the names the bindings read it
     * by: the node a handler set on the global object runs for.
     */
    default DomNode getCurrentNode()
    {
        return getGlobalScope();
    }

    default DomNode getOwnerNode()
    {
        return getGlobalScope();
    }

    default DomNode getCurrentObject()
    {
        return getGlobalScope();
    }

    default DomNode getOwner()
    {
        return getGlobalScope();
    }

    default DomNode getElement()
    {
        return getGlobalScope();
    }

    /**
     * A feature of the context: the service registered for the type, as getService gives it.
     */
    default Object getFeature(Class<?> type)
    {
        return getService(type);
    }

    /**
     * Registers the feature for the type, as registerService does.
     */
    default void setFeature(IService value, Class<?> type)
    {
        registerService(value, type);
    }

    /**
     * The document shown in the context (HTML, the browsing context's active document): its
     * document.
     */
    default HtmlDocument2 getActiveDocument()
    {
        return getDocument();
    }

    /**
     * The style resolver among the services (CSSOM getComputedStyle), as getService gives it.
     */
    default com.belvovio.watermark.internal.c.a.pd.internal.keywords.StyleResolver getResolver()
    {
        return getService(com.belvovio.watermark.internal.c.a.pd.internal.keywords.StyleResolver.class);
    }

    /**
     * The service of the given type, as getService gives it.
     */
    default <TService extends IService> TService getInstance(Class<?> serviceType)
    {
        return getService(serviceType);
    }
}
