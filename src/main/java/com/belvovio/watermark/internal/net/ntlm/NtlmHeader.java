package com.belvovio.watermark.internal.net.ntlm;

/**
 * The NTLM authentication header of an HTTP exchange (WWW-Authenticate or Authorization).
 */
public class NtlmHeader
{
}
