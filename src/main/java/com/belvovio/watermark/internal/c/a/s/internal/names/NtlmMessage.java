package com.belvovio.watermark.internal.c.a.s.internal.names;

/**
 * An NTLM message (MS-NLMP 2.2.1) carried in an authentication header.
 */
public class NtlmMessage {
}
