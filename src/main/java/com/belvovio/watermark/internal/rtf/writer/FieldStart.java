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

    /** The document the field belongs to (see getContext). */
    DocumentContext getDocumentBase() {
        return getDocument();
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

    /**
     * The field this start opens, with the separator and end that match it (nested fields passed
     * over; the separator null where it has none, the end null where the field is not closed): a
     * DisplayField for a MACROBUTTON (type 51).
     */
    public FieldResult getField() {
        FieldSeparator separator = null;
        FieldCode end = null;
        int depth = 0;
        for (RtfNode node = nextPreOrder(null); node != null; node = node.nextPreOrder(null)) {
            if (node instanceof FieldStart) {
                depth++;
            } else if (node instanceof FieldSeparator && depth == 0 && separator == null) {
                separator = (FieldSeparator) node;
            } else if (node instanceof FieldCode) {
                if (depth == 0) {
                    end = (FieldCode) node;
                    break;
                }
                depth--;
            }
        }
        return getFieldType() == 51 ? new DisplayField(this, separator, end) : new FieldResult(this, separator, end);
    }

    /** Whether the field is locked against updates (see isLocked(boolean)). */
    @Override
    public boolean isLocked() {
        return locked;
    }

    /** The field's binary data (see getFieldData), as the DOCX writer reads it for w:fldData. */
    byte[] getFieldDataBytes() {
        return getFieldData();
    }

    /**
     * The form field whose data this field start opens (FORMTEXT, FORMCHECKBOX, FORMDROPDOWN): the
     * form field node that follows it in its paragraph before its code ends; null where none does.
     */
    FormField getFormField() {
        for (RtfNode node = getNextSibling(); node != null; node = node.getNextSibling()) {
            if (node instanceof FormField) {
                return (FormField) node;
            }
            if (node instanceof FieldSeparator || node instanceof FieldCode || node instanceof FieldStart) {
                return null;
            }
        }
        return null;
    }

    /**
     * Whether the field's result is to be updated (see setDirty).
     */
    boolean isDirty() {
        return dirty;
    }
}
