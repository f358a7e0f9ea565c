package com.belvovio.watermark.internal.net.ntlm;

/**
 * The outcome of an authentication attempt that an {@link AuthProvider} hands back.
 */
public interface AuthResult
{
}
