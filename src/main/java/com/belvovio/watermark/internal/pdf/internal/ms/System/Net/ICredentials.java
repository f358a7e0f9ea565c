package com.belvovio.watermark.internal.pdf.internal.ms.System.Net;

/**
 * Credentials a request authenticates with (.NET ICredentials).
 */
public interface ICredentials {
}
