package com.belvovio.watermark.internal.c.a.s.internal.names;

/**
 * An NTLM message (MS-NLMP 2.2.1) carried in an authentication header.
 */
public class NtlmMessage {
    private byte[] content;

    public NtlmMessage() {
    }

    /**
     * A message (or certificate) of these encoded bytes.
     */
    public NtlmMessage(byte[] content) {
        this.content = content;
    }

    /**
     * The encoded bytes; a certificate gives its DER encoding.
     */
    public byte[] getContent() {
        return content;
    }
}
