package com.belvovio.watermark.internal.net.ntlm;

/**
 * A marker interface without methods.
 */
public interface AuthMarker
{
}
