package com.belvovio.watermark.internal.vendor.library.pd.internal.services;

import com.belvovio.watermark.internal.pdf.internal.network.HandlerChain;

/**
 * The request handlers of a document context, run in the order they were added, and the
 * resolver of the URLs that requests are made for.
 */
public interface ChainProvider extends IService {
    HandlerChain getHandlers();

    default HandlerChain getChain() {
        return getHandlers();
    }

    UriResolver getUriResolver();

    /** The same resolver, under the name the object element reads it by. */
    default UriResolver getResolver() {
        return getUriResolver();
    }

    /** The same resolver, under the name the inline frame reads it by. */
    default UriResolver getServiceHost() {
        return getUriResolver();
    }

    /** The same resolver, under the name the image handler reads it by. */
    default UriResolver getResourceResolver() {
        return getUriResolver();
    }
}
