package com.belvovio.watermark.internal.rtf.writer;

/**
 * The end of a conditional comment of the exporter's HTML tree ("<![endif]-->").
 */
final class ConditionalCommentEnd extends OutputNode {
}
