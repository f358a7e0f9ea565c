package com.belvovio.watermark.internal.diagram.connector;

/**
 * The reader of a binary diagram's formulas: the context of the object being read and the
 * references to other objects' fields it builds.
 */
class FileReader {
    private final FieldContext context = new FieldContext();

    FieldContext getContext() {
        return context;
    }

    /**
     * A reference to an object given by its 4-byte id after the byte at the offset (Sheet.N).
     */
    FormatType51 createObjectFieldRef(byte[] data, int offset) {
        final int id = ByteReader.readInt(data, offset + 1);
        return new FormatType51(18) {
            @Override
            public String toFormulaString(String... parameters) {
                return "Sheet." + id;
            }
        };
    }

    /**
     * The name of a field: a byte, the 4-byte character count and the UTF-16LE characters at the
     * offset.
     */
    static String readFieldName(byte[] data, int offset, int length) {
        int start = offset + 5;
        int end = Math.min(data.length, start + length * 2);
        return new String(data, start, Math.max(0, end - start), java.nio.charset.StandardCharsets.UTF_16LE);
    }
}
