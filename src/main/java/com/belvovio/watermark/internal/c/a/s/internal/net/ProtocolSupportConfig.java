package com.belvovio.watermark.internal.c.a.s.internal.net;

/**
 * The configured support of an IP protocol version, read before the host is probed for it.
 */
public class ProtocolSupportConfig {
    public boolean supported;
}
