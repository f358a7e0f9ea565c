package com.belvovio.watermark.internal.rtf.writer;

/**
 * Text of the exporter's HTML tree: character data (escaped when written) or markup kept as it
 * stands (raw: SVG, MathML, an XML island, markup the options give).
 */
final class OutputText extends OutputNode {
    private final String text;
    private final boolean raw;

    OutputText(String text, boolean raw) {
        this.text = text == null ? "" : text;
        this.raw = raw;
    }
}
