package com.belvovio.watermark.internal.rtf.writer;

/**
 * The text options a document keeps beside its content.
 */
public final class ListTable {
}
