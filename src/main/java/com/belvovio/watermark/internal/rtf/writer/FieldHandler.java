package com.belvovio.watermark.internal.rtf.writer;

/**
 * Reads a destination that stands for a field (such as \xe, an index entry, RTF 1.9.1) into a
 * field of the document: its name, the destination's text in quotes, then the switches that
 * writeFlags gives.
 */
abstract class FieldHandler extends DestinationHandler {
    FieldHandler(RangeContext rangeContext) {
        super(rangeContext);
    }

    /**
     * Starts the field and writes its name and the opening quote of its text.
     */
    final void beginField() {
        getBuilder().beginField();
        getBuilder().writeFieldCode(getFieldName());
        getBuilder().writeFieldCode("\"");
    }

    /**
     * Closes the field's text, writes its switches and ends the field.
     */
    final void endField() {
        getBuilder().writeFieldCode("\" ");
        writeFlags();
        getBuilder().endField();
    }

    /**
     * The destination's text is the field's text.
     */
    @Override
    void onText(RtfControlWord controlword) throws Exception {
        getBuilder().writeFieldCode(controlword.getText());
    }

    /**
     * Writes the field's switches; a field with none writes nothing.
     */
    protected void writeFlags() {
    }

    /**
     * The field's name as its code starts, with its spaces (" XE ").
     */
    protected abstract String getFieldName();
}
