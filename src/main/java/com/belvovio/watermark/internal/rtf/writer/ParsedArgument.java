package com.belvovio.watermark.internal.rtf.writer;

/**
 * An argument of a field's instructions as read (ECMA-376 part 1, 17.16.1): its text without the
 * quotes around it, each \" and \\ in it read as the character after the backslash.
 */
final class ParsedArgument {
    private final String text;

    ParsedArgument(String text) {
        this.text = text;
    }

    String getText() {
        return text;
    }
}
