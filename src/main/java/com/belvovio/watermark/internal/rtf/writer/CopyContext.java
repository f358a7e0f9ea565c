package com.belvovio.watermark.internal.rtf.writer;

/**
 * The context of a copy of part of a document into a document, which the parts that are copied
 * share.
 */
final class CopyContext {
}
