package com.belvovio.watermark.internal.rtf.writer;

/**
 * How a document's fields are updated: what answers ASK and FILLIN prompts (none: those fields
 * are left as they are) and whether right-to-left text is supported in updated results.
 */
public final class FieldOptions {
    private FieldResponder responder;
    private boolean bidiTextSupportedOnUpdate;

    public FieldResponder getResponder() {
        return responder;
    }

    public void setResponder(FieldResponder value) {
        responder = value;
    }

    public boolean isBidiTextSupportedOnUpdate() {
        return bidiTextSupportedOnUpdate;
    }

    public void setBidiTextSupportedOnUpdate(boolean value) {
        bidiTextSupportedOnUpdate = value;
    }

    private BarcodeGenerator barcodeGenerator;

    /** What makes the pictures of bar code fields; none by default. */
    public BarcodeGenerator getBarcodeGenerator() {
        return barcodeGenerator;
    }

    public void setBarcodeGenerator(BarcodeGenerator value) {
        barcodeGenerator = value;
    }
}
