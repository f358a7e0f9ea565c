package com.belvovio.watermark.internal.diagram.connector;

/**
 * A formula's reference to a section of an object: the section's index (2 bytes after the two
 * header bytes), after the current object's reference where there is one.
 */
class ObjectSectionFormula extends FormatType51 {
    private final int section;
    private final FileReader document;

    ObjectSectionFormula(byte[] data, int offset, FileReader document) {
        super(18);
        this.section = (data[offset + 2] & 0xFF) | (data[offset + 3] & 0xFF) << 8;
        this.document = document;
    }

    @Override
    public String toFormulaString(String... parameters) {
        String current = document.getContext().getCurrent();
        String text = "Section" + section;
        return current == null ? text : current + "!" + text;
    }
}
