package com.belvovio.watermark.internal.pdf.internal.rawcode;

/**
 * The payload type a document keeps a field of; nothing reads that field, so it has no members.
 */
public class Payload {
}
