/*
 * Holds one handler chain and one URL resolver per service instance, made with it.
 */
package com.belvovio.watermark.internal.vendor.library.pd.internal.defaultservices;

import com.belvovio.watermark.internal.pdf.internal.network.HandlerChain;
import com.belvovio.watermark.internal.vendor.library.pd.internal.services.ChainProvider;
import com.belvovio.watermark.internal.vendor.library.pd.internal.services.ServiceBase;
import com.belvovio.watermark.internal.vendor.library.pd.internal.services.UriResolver;

/**
 * The request handlers of a document context and the resolver of its URLs.
 */
public class ValidatorImpl extends ServiceBase implements ChainProvider {
    /**
     * Final, so getHandlers and ChainProvider's getChain return this same chain each time.
     * Handlers added through one are seen through the other.
     */
    private final HandlerChain handlers = new HandlerChain();
    /**
     * getResolver, getServiceHost and getResourceResolver all reach this one resolver.
     */
    private final UriResolver uriResolver = new UriResolver();

    @Override
    public HandlerChain getHandlers() {
        return handlers;
    }

    @Override
    public UriResolver getUriResolver() {
        return uriResolver;
    }
}
