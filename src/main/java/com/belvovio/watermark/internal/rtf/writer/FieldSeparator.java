package com.belvovio.watermark.internal.rtf.writer;

/**
 * The separator between a field's code and its result: the field separator character (0x14,
 * MS-DOC PlcFld; ECMA-376 fldChar of type separate).
 */
public class FieldSeparator extends CharacterNode {
    private int fieldType;

    public FieldSeparator(DocumentContext documentContext, CharacterProperties characterProperties,
            int fieldType) {
        super(documentContext, '\u0014', characterProperties);
        this.fieldType = fieldType;
    }

    @Override
    public int getNodeType() {
        return 23;
    }

    @Override
    public boolean accept(DocumentVisitor visitor) throws Exception {
        return visitorActionToBool(visitor.visitFieldSeparator(this));
    }

    public int getFieldType() {
        return fieldType;
    }

    private boolean dirty;
    private boolean locked;

    void setFieldType(int value) {
        fieldType = value;
    }

    /**
     * Whether the field's result is to be updated (fldChar w:dirty).
     */
    boolean isDirty() {
        return dirty;
    }

    void setDirty(boolean value) {
        dirty = value;
    }

    /**
     * Locks the field against updates (w:fldLock).
     */
    void isLocked(boolean value) {
        locked = value;
    }

    @Override
    public boolean isLocked() {
        return locked;
    }

    /**
     * The paragraph a field's end goes into where the field has none: the separator's.
     */
    ParaHost getInsertionParent() {
        return getParentParagraph();
    }
}
