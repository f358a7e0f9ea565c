package com.belvovio.watermark.internal.diagram.connector;

/**
 * A formula's reference to the current object itself, where the field has no name.
 */
class ContextFieldFormula extends FormatType51 {
    private final FileReader document;

    ContextFieldFormula(byte[] data, int offset, FileReader document) {
        super(18);
        this.document = document;
    }

    @Override
    public String toFormulaString(String... parameters) {
        String current = document.getContext().getCurrent();
        return current == null ? "" : current;
    }
}
