package com.belvovio.watermark.internal.pdf.internal.ms.System.Net;

/**
 * Credentials by user name and password (.NET NetworkCredential).
 */
public class NetworkCredentials implements ICredentials {
}
