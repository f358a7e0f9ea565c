package com.belvovio.watermark.internal.net.ntlm;

/**
 * The request that an authentication attempt is made for, such as an HTTP connection to one URI.
 */
public interface AuthOptions
{
}
