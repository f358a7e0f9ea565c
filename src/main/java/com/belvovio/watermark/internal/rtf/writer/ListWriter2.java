package com.belvovio.watermark.internal.rtf.writer;

/**
 * Makes the table properties entry of a table style's style sheet entry (see
 * ListDefinitionWriter).
 */
final class ListWriter2 {
    private final WriterContext context;

    ListWriter2(WriterContext context) {
        this.context = context;
    }

    /**
     * The table properties of the table style. The model keeps a table style's table, row and cell
     * formatting in its row and cell attributes, which the table modifiers of the rows written
     * carry; the style's own entry holds no table modifiers.
     */
    ListDefinitionWriter buildListDefinition(TableStyle style) {
        return new ListDefinitionWriter(new byte[0]);
    }
}
