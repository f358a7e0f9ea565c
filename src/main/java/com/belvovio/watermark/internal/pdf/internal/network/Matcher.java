package com.belvovio.watermark.internal.pdf.internal.network;

/**
 * Decides whether a handler takes an exchange (by the scheme of its URI, for one).
 */
public interface Matcher
{
    boolean matches( Exchange exchange );
}
