package com.belvovio.watermark.internal.diagram.connector;

/**
 * A formula's reference to a field by its name.
 */
class NamedFieldFormula extends FormatType51 {
    private final String name;

    NamedFieldFormula(byte[] data, int offset, int length, FileReader document) {
        super(18);
        this.name = FileReader.readFieldName(data, offset, length);
    }

    @Override
    public String toFormulaString(String... parameters) {
        return name;
    }
}
