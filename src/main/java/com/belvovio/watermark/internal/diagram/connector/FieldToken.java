package com.belvovio.watermark.internal.diagram.connector;

/**
 * A named function token of a binary formula: the function's name and the formula bytes it was
 * read from, with the position of its token.
 */
class FieldToken {
    private final byte[] stream;
    private final int index;
    private final String name;

    FieldToken(byte[] stream, int index, String name) throws Exception {
        this.stream = stream;
        this.index = index;
        this.name = name;
    }
}
