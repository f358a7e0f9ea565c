package com.belvovio.watermark.internal.diagram.connector;

/**
 * A formula's reference to a field of an object, by the field's name; with a current object, the
 * name follows the object's reference (Sheet.5!Width).
 */
class ObjectFieldFormula extends FormatType51 {
    private final String name;
    private final FileReader document;

    ObjectFieldFormula(byte[] data, int offset, int length, FileReader document) {
        super(18);
        this.name = FileReader.readFieldName(data, offset, length);
        this.document = document;
    }

    @Override
    public String toFormulaString(String... parameters) {
        String current = document.getContext().getCurrent();
        return current == null ? name : current + "!" + name;
    }
}
