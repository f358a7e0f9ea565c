package com.belvovio.watermark.internal.rtf.writer;

/**
 * The start of a field: the field begin character (0x13, MS-DOC PlcFld; ECMA-376
 * fldChar of type begin). It holds the field's type and its dirty and locked flags (fldChar
 * w:dirty, w:fldLock; RTF \flddirty, \fldlock).
 */
public class FieldStart extends CharacterNode {
    private int fieldType;
    private boolean dirty;
    private boolean locked;

    public FieldStart(DocumentContext documentContext, CharacterProperties characterProperties,
            int fieldType) {
        super(documentContext, '\u0013', characterProperties);
        this.fieldType = fieldType;
    }

    @Override
    public int getNodeType() {
        return 22;
    }

    @Override
    public boolean accept(DocumentVisitor visitor) throws Exception {
        return visitorActionToBool(visitor.visitFieldStart(this));
    }

    public int getFieldType() {
        return fieldType;
    }

    void setFieldType(int value) {
        fieldType = value;
    }

    /**
     * Marks the field's result as to be updated.
     */
    void setDirty(boolean value) {
        dirty = value;
    }

    /**
     * Locks the field against updates.
     */
    void isLocked(boolean value) {
        locked = value;
    }

    /**
     * The document the field belongs to.
     */
    DocumentContext getContext() {
        return getDocument();
    }

    private byte[] fieldData;

    /**
     * The binary data the field keeps (ECMA-376 Part 1, 17.16.12 w:fldData: a form field's FFData,
     * a table of contents entry's), or null.
     */
    byte[] getFieldData() {
        return fieldData;
    }

    void setFieldData(byte[] value) {
        fieldData = value;
    }
}
