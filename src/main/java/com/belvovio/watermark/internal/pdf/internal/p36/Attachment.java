package com.belvovio.watermark.internal.pdf.internal.p36;

/**
 * The state that executing a content-stream command acts on.
 */
public class Attachment {
}
