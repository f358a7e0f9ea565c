package com.belvovio.watermark.internal.bundled.drawing.graphics.core.pdf;

/**
 * An indirect object of the document being written (ISO 32000-1, 7.3.10). Its object number is
 * taken from the document when it is made; the generation is always 0.
 */
public abstract class PdfObject {
    protected final DocumentContext context;
    private final int objectNumber;

    protected PdfObject(DocumentContext context) {
        this.context = context;
        this.objectNumber = context.nextObjectNumber();
    }

    public int getObjectNumber() {
        return objectNumber;
    }

    /**
     * The indirect reference to this object, such as "12 0 R".
     */
    public String getReference() {
        return objectNumber + " 0 R";
    }

    public abstract void write(PdfWriter writer);
}
