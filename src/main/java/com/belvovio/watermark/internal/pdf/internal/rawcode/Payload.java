package com.belvovio.watermark.internal.pdf.internal.rawcode;

/**
 * The payload a document keeps: the arguments it carries, their count and the checksum its maker
 * stored, which a reader checks before it takes them.
 */
public class Payload {
    long checksum;
    Object arguments;
    int count;
}
