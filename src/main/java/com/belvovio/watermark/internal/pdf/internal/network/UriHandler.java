package com.belvovio.watermark.internal.pdf.internal.network;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

/**
 * One handler of a chain that answers requests: the chain gives an exchange to the first
 * handler whose matchers accept it (or that has none). A handler fills the step under one of
 * its names (process, handle); one that fills neither passes the exchange on.
 */
public abstract class UriHandler
{
    private final GenericList<Matcher> matchers = new GenericList<Matcher>();
    private HandlerChain chain;

    /**
     * What decides whether this handler takes an exchange; none means every exchange.
     */
    public GenericList<Matcher> getMatchers()
    {
        return matchers;
    }

    /**
     * Set by the chain the handler is inserted in.
     */
    public void setChain( HandlerChain value )
    {
        chain = value;
    }

    /**
     * Answers the exchange.
     */
    public void process( Exchange exchange )
    {
        handle( exchange );
    }

    /**
     * The same step as process.
     */
    public void handle( Exchange exchange )
    {
        runNext( exchange );
    }

    /**
     * The handling a handler gives when it has no answer of its own: the exchange goes on to
     * the handlers after it.
     */
    protected void handleDefault( Exchange exchange )
    {
        runNext( exchange );
    }

    /**
     * Gives the exchange to the handlers after this one in its chain.
     */
    protected void runNext( Exchange exchange )
    {
        if ( chain != null )
        {
            chain.runFrom( exchange, this );
        }
    }
}
