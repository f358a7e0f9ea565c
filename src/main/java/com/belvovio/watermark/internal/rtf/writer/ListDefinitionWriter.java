package com.belvovio.watermark.internal.rtf.writer;

/**
 * The table properties of a table style as its style sheet entry holds them (MS-DOC 2.9.335
 * UpxTapx in an LPUpxTapx): their modifiers.
 */
final class ListDefinitionWriter {
    private final byte[] grpprl;

    ListDefinitionWriter(byte[] grpprl) {
        this.grpprl = grpprl;
    }

    /**
     * Writes the count of the modifiers' bytes (one byte where byteCount, else two), then the
     * modifiers.
     */
    void writeTo(com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter output, boolean byteCount) {
        if (byteCount) {
            output.writeByte((byte) grpprl.length);
        } else {
            output.writeShort(grpprl.length);
        }
        output.writeBytes(grpprl);
    }
}
