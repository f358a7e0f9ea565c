/*
 * Accepts an exchange when the scheme of its request URI equals one of the configured schemes,
 * ignoring case; an exchange without a request, URI or scheme never matches.
 */
package com.belvovio.watermark.internal.pdf.internal.matchers;

import com.belvovio.watermark.internal.pdf.internal.network.Exchange;
import com.belvovio.watermark.internal.pdf.internal.network.Matcher;

/**
 * Takes the exchanges whose request URI has one of the given schemes (RFC 3986, 3.1: compared without
 * regard to case).
 */
public class SchemeMatcher implements Matcher
{
    private final String[] schemes;

    public SchemeMatcher( String... schemes )
    {
        // Cloned, so later changes to the caller's array don't alter the set; with no schemes,
        // nothing matches.
        this.schemes = schemes.clone();
    }

    public boolean matches( Exchange exchange )
    {
        if ( exchange.getRequest() == null || exchange.getRequest().getUri() == null )
        {
            return false;
        }
        String actual = exchange.getRequest().getUri().getScheme();
        if ( actual == null )
        {
            return false;
        }
        for ( String scheme : schemes )
        {
            if ( actual.equalsIgnoreCase( scheme ) )
            {
                return true;
            }
        }
        return false;
    }
}
