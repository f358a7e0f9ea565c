package com.belvovio.watermark.internal.rtf.writer;

/**
 * The start of a conditional comment of the exporter's HTML tree ("<!--[if condition]>"), whose
 * content only the browsers that meet the condition read.
 */
final class ConditionalCommentStart extends OutputNode {
    private final String condition;

    ConditionalCommentStart(String condition) {
        this.condition = condition;
    }
}
